/*
 * Callback for a user space query, giving a typed UserSpaceInfo on success or a bare failure
 * signal.
 */
package com.minetra.freenote.userspace;

import com.minetra.freenote.bean.UserSpaceInfo;

public interface UserSpaceCallback {
    void onSuccess(UserSpaceInfo userSpaceInfo);

    void onFailure();
}
