package com.dallara.ad.sd.ps.img;

/**
 * Where an image comes from; passed on to ImageLoader.load.
 */
public enum ImageSource {
    /**
     * 网络图片
     */
    NET,
    /**
     * 本地图片
     */
    LOCAL,
    /**
     * 未安装应用
     */
    UNINSTALL_APK,
    /**
     * 已安装应用
     */
    INSTALL_APK,
    /**
     * 资源图片
     */
    RESOURCE,
    /**
     * 网络压缩包
     */
    NET_ZIP;
}
