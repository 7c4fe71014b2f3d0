/*
 * Serializable bean holding the signed-in user's name, token, icon and sex as strings, with plain
 * getters and setters and no checks.
 */
package com.jalbedor.login.ui.model;

import java.io.Serializable;

/**
 * Signed-in user as stored in SharedPreferences "ProjectDB" (name, token, icon, sex).
 */
public class UserInfo implements Serializable {

    private String name;
    private String token;
    private String icon;
    /**
     * The value is free text rather than a fixed set, so any value read back is kept as it is.
     */
    private String sex;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }
}
