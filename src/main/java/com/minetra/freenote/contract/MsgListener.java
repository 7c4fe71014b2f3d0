/*
 * Callback that receives a MsgInfo, then a finish signal carrying a withOption flag.
 */
package com.minetra.freenote.contract;

import com.minetra.freenote.bean.MsgInfo;

public interface MsgListener {
    void onMsgReceived(MsgInfo msgInfo);

    void onFinished(boolean withOption);
}
