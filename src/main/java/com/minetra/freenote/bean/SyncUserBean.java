package com.minetra.freenote.bean;

import java.io.Serializable;

/**
 * Body of /api/User/SyncUserData after a login: the notes kept under the device's own user id
 * (UserId) are joined to the signed-in account (TargetUserId).
 */
public class SyncUserBean implements Serializable {
    private static final long serialVersionUID = -832406154530983126L;

    private String UserId;
    private String TargetUserId;

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String UserId) {
        this.UserId = UserId;
    }

    public String getTargetUserId() {
        return TargetUserId;
    }

    public void setTargetUserId(String TargetUserId) {
        this.TargetUserId = TargetUserId;
    }
}
