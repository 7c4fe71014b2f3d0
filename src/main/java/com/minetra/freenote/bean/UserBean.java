/*
 * Mirrors the nested user-info JSON as three layers of serializable beans, each with plain getters
 * and setters. The field names match the keys in the class comment, so a name-based JSON mapper
 * can fill them.
 */
package com.minetra.freenote.bean;

import java.io.Serializable;

/**
 * 旧版用户信息 JSON: {"data":{"userInfo":{"userTname":..,"userImg":..,"userUnlockPwd":..,"userMobile":..}}}.
 */
public class UserBean implements Serializable {
    private static final long serialVersionUID = -3596480951212180418L;

    /**
     * Null until it is set or filled from JSON; callers reach userInfo through
     * getData().getUserInfo(), so a missing data object gives null at this step first.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private static final long serialVersionUID = 6611820412307125520L;

        private UserInfoBean userInfo;

        public UserInfoBean getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(UserInfoBean userInfo) {
            this.userInfo = userInfo;
        }

        /**
         * Holds the four user values as strings exactly as received, with no checks on their form;
         * any key absent from the JSON stays null.
         */
        public static class UserInfoBean implements Serializable {
            private static final long serialVersionUID = -1016430913958373914L;

            private String userTname;
            private String userImg;
            private String userUnlockPwd;
            private String userMobile;

            public String getUserTname() {
                return userTname;
            }

            public void setUserTname(String userTname) {
                this.userTname = userTname;
            }

            public String getUserImg() {
                return userImg;
            }

            public void setUserImg(String userImg) {
                this.userImg = userImg;
            }

            public String getUserUnlockPwd() {
                return userUnlockPwd;
            }

            public void setUserUnlockPwd(String userUnlockPwd) {
                this.userUnlockPwd = userUnlockPwd;
            }

            public String getUserMobile() {
                return userMobile;
            }

            public void setUserMobile(String userMobile) {
                this.userMobile = userMobile;
            }
        }
    }
}
