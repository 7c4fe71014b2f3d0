/*
 * Concrete PxVideoController with no additions, so it uses the inherited layout and playback
 * handling.
 */
package com.dallara.ad.clear.view;

import android.content.Context;

/**
 * 一个简单的控制器实现
 */
public class PxSimpleController extends PxVideoController {

    public PxSimpleController(Context context) {
        super(context);
    }
}
