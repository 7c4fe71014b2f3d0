/*
 * Plain holder for four string values: a switch id, a version name, a brand and a package name.
 * They are set one by one and read back unchanged, with no validation or defaults, so unset fields
 * stay null.
 */
package com.minetra.freenote.bean;

public class UploadWelfareoBean {
    private String switchId;//功能ID
    private String vname;//版本号
    private String brand;//品牌信息
    private String pkgName;//应用包名

    public String getBrand() {
        return brand;
    }

    public String getPkgName() {
        return pkgName;
    }

    public String getSwitchId() {
        return switchId;
    }

    public String getVname() {
        return vname;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public void setSwitchId(String switchId) {
        this.switchId = switchId;
    }

    public void setVname(String vname) {
        this.vname = vname;
    }

}
