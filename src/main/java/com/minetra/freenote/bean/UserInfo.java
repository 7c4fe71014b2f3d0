/*
 * Models a response envelope made of a status code, a message and a parameter, plus a nested
 * Detail record of account fields shaped as the Javadoc above each class lists. Both classes are
 * Serializable and each has its own serialVersionUID, so a UserInfo can be stored or passed whole
 * together with its Detail. Plain accessors set and read every value with no validation, so unset
 * fields stay null, or 0 for Code.
 */
package com.minetra.freenote.bean;

import java.io.Serializable;

public class UserInfo implements Serializable {

    /**
     * Code : 0
     * Msg : string
     * Param : string
     * Detail : {"Mobile":"string","TName":"string","UName":"string","Icon":"object","Token":"string","TokenExpired":"string","UnlockPwd":"string","UserId":"string","VIPExpired":"string","VIPLevelName":"string","Password2":"string"}
     */

    private int Code;
    private String Msg;
    private String Param;
    /**
     * getDetail returns null until a DetailBean is set, so a chained call such as
     * getDetail().getToken() throws NullPointerException in that state.
     */
    private DetailBean Detail;

    public int getCode() {
        return Code;
    }

    public void setCode(int Code) {
        this.Code = Code;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    public String getParam() {
        return Param;
    }

    public void setParam(String Param) {
        this.Param = Param;
    }

    public DetailBean getDetail() {
        return Detail;
    }

    public void setDetail(DetailBean Detail) {
        this.Detail = Detail;
    }

    private static final long serialVersionUID = 498318990868115712L;

    /**
     * The class is static, so it can be created and deserialized without a UserInfo instance. It
     * must be Serializable because serializing a UserInfo also serializes its Detail.
     */
    public static class DetailBean  implements Serializable{
        /**
         * Mobile : string
         * TName : string
         * UName : string
         * Icon : object
         * Token : string
         * TokenExpired : string
         * UnlockPwd : string
         * UserId : string
         * VIPExpired : string
         * VIPLevelName : string
         * Password2 : string
         */

        private String Mobile;
        private String TName;
        private String UName;
        /**
         * Icon is typed as Object, so serialization succeeds only if the value stored here at
         * runtime is itself serializable.
         */
        private Object Icon;
        private String Token;
        /**
         * Expiry values are kept as strings, and this class does no parsing or comparison of them.
         */
        private String TokenExpired;
        private String UnlockPwd;
        private String UserId;
        private String VIPExpired;
        private String VIPLevelName;
        private String Password2;

        /**
         * Declared separately from the outer id because each Serializable class carries its own
         * version check.
         */
        private static final long serialVersionUID = 1227472141741240593L;

        public String getMobile() {
            return Mobile;
        }

        public void setMobile(String Mobile) {
            this.Mobile = Mobile;
        }

        public String getTName() {
            return TName;
        }

        public void setTName(String TName) {
            this.TName = TName;
        }

        public String getUName() {
            return UName;
        }

        public void setUName(String UName) {
            this.UName = UName;
        }

        public Object getIcon() {
            return Icon;
        }

        public void setIcon(Object Icon) {
            this.Icon = Icon;
        }

        public String getToken() {
            return Token;
        }

        public void setToken(String Token) {
            this.Token = Token;
        }

        public String getTokenExpired() {
            return TokenExpired;
        }

        public void setTokenExpired(String TokenExpired) {
            this.TokenExpired = TokenExpired;
        }

        public String getUnlockPwd() {
            return UnlockPwd;
        }

        public void setUnlockPwd(String UnlockPwd) {
            this.UnlockPwd = UnlockPwd;
        }

        public String getUserId() {
            return UserId;
        }

        public void setUserId(String UserId) {
            this.UserId = UserId;
        }

        public String getVIPExpired() {
            return VIPExpired;
        }

        public void setVIPExpired(String VIPExpired) {
            this.VIPExpired = VIPExpired;
        }

        public String getVIPLevelName() {
            return VIPLevelName;
        }

        public void setVIPLevelName(String VIPLevelName) {
            this.VIPLevelName = VIPLevelName;
        }

        public String getPassword2() {
            return Password2;
        }

        public void setPassword2(String Password2) {
            this.Password2 = Password2;
        }


    }
}
