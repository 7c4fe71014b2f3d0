/*
 * Serializable holder for the account and login fields listed below, plus pkgName and TId, each
 * exposed through a plain getter and setter with no checks. Any field left unset stays null.
 */
package com.minetra.freenote.bean;

import java.io.Serializable;

public class LoginInfo implements Serializable{
    /**
     * The fixed serialVersionUID lets serialized instances survive compatible changes to this
     * class.
     */
    private static final long serialVersionUID = -130132770912263348L;

//    AlipayId	支付宝唯一标识
//    DeviceId	操作设备唯一标识
//    Domain	域名
//    Email	注册邮箱
//    Mobile	用户手机
//    Password	用户密码
//    QQId	QQ登录授权Id
//    SinaWeiboId	微博授权Id
//    Token	Token标识
//    UserName	用户名
//    Vcode	验证码
//    WeiXinAuthId	微信登录授权Id

    private String AlipayId;
    private String DeviceId;
    private String Domain;
    private String Email;
    private String Mobile;
    private String Password;
    /**
     * pkgName and TId are not part of the field list above.
     */
    private String pkgName;
    private String QQId;
    private String SinaWeiboId;
    private String Token;
    private String UserName;
    private String Vcode;
    private String WeiXinAuthId;
    private String TId;

    public String getTId() {
        return TId;
    }

    /**
     * The parameter has the same name as the field, so "this." is needed here. Without it the
     * parameter would be assigned to itself.
     */
    public void setTId(String TId) {
        this.TId = TId;
    }

    public String getAlipayId() {
        return AlipayId;
    }

    /**
     * The fields keep capitalized names while the parameters are lowercase. This setter and the
     * similar ones can therefore assign without "this.".
     */
    public void setAlipayId(String alipayId) {
        AlipayId = alipayId;
    }

    public String getDeviceId() {
        return DeviceId;
    }

    public void setDeviceId(String deviceId) {
        DeviceId = deviceId;
    }

    public String getDomain() {
        return Domain;
    }

    public void setDomain(String domain) {
        Domain = domain;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public String getQQId() {
        return QQId;
    }

    /**
     * Like setTId, this setter needs "this." because parameter and field share the name QQId.
     */
    public void setQQId(String QQId) {
        this.QQId = QQId;
    }

    public String getSinaWeiboId() {
        return SinaWeiboId;
    }

    public void setSinaWeiboId(String sinaWeiboId) {
        SinaWeiboId = sinaWeiboId;
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getVcode() {
        return Vcode;
    }

    public void setVcode(String vcode) {
        Vcode = vcode;
    }

    public String getWeiXinAuthId() {
        return WeiXinAuthId;
    }

    public void setWeiXinAuthId(String weiXinAuthId) {
        WeiXinAuthId = weiXinAuthId;
    }


}
