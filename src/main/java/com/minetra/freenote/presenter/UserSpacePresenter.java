/*
 * Queries the current user's space information with the user id held by FreenoteApplication and
 * reports the outcome to a UserSpaceCallback view.
 */
package com.minetra.freenote.presenter;

import com.minetra.freenote.application.FreenoteApplication;
import com.minetra.freenote.base.BasePresenter;
import com.minetra.freenote.bean.UserSpaceInfo;
import com.minetra.freenote.userspace.UserSpaceCallback;
import com.minetra.freenote.model.ResultCallback;
import com.minetra.freenote.model.user.UserSpaceQueryModel;

public class UserSpacePresenter extends BasePresenter<UserSpaceCallback> {

    public UserSpacePresenter() {

    }

    @Override
    public void init() {
        new UserSpaceQueryModel()
                .query(FreenoteApplication.userId, new ResultCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        // Success needs a non-null result with code 200 and the success flag set.
                        // A result with code 200 but the flag false, any other code, or null
                        // reports failure, and nothing is delivered when no view is attached.
                        UserSpaceInfo result = (UserSpaceInfo) o;
                        if (isViewAttached()) {
                            if (result != null) {
                                if (result.getCode() == 200 && result.isSuccess()) {
                                    getView().onSuccess(result);
                                } else {
                                    getView().onFailure();
                                }
                            } else {
                                getView().onFailure();
                            }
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
