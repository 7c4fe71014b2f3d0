/*
 * Sends one feedback entry through FeedbackModel and reports the reply to a MsgBeanListener view.
 */
package com.minetra.freenote.presenter;

import com.minetra.freenote.base.BasePresenter;
import com.minetra.freenote.bean.FeedBackBean;
import com.minetra.freenote.bean.MsgBean;
import com.minetra.freenote.contract.MsgBeanListener;
import com.minetra.freenote.model.ResultCallback;
import com.minetra.freenote.model.user.FeedbackModel;

public class SuggestPresenter extends BasePresenter<MsgBeanListener> {

    private FeedBackBean feedback;

    public SuggestPresenter() {

    }

    /**
     * Must be called before init; without a feedback entry, init sends nothing.
     */
    public void setFeedback(FeedBackBean feedback) {
        this.feedback = feedback;
    }

    @Override
    public void init() {
        if (feedback != null) {
            // A successful reply is cast to MsgBean. Both outcomes reach the view only while it is
            // attached.
            new FeedbackModel().sendFeedback(feedback, new ResultCallback() {
                @Override
                public void onSuccess(Object t1) {
                    MsgBean entity = (MsgBean)t1;
                    if (isViewAttached()) {
                        getView().onMsgBeanReceived(entity);
                    }
                }

                @Override
                public void onFailure() {
                    if (isViewAttached()) {
                        getView().onFailure();
                    }
                }
            });
        }
    }
}
