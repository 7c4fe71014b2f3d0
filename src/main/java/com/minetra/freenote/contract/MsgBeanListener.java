/*
 * Callback for a request that yields one MsgBean or reports failure without details.
 */
package com.minetra.freenote.contract;

import com.minetra.freenote.bean.MsgBean;

public interface MsgBeanListener {

    void onMsgBeanReceived(MsgBean msgBean);

    void onFailure();
}
