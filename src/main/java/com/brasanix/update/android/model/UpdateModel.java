package com.brasanix.update.android.model;

import java.io.Serializable;

/**
 * An offered update as the update record gives it: the app's name, type, version name, size
 * text, description, icon url and whether to show the details first (showDetail 1), and for the
 * download the APK's url and its size in bytes.
 */
public class UpdateModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private String appName;
    private String type;
    private String ver_name;
    private String size;
    private String desc;
    private String icon;
    private int showDetail;
    private String downloadUrl;
    private int appSize;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getVer_name() {
        return ver_name;
    }

    public void setVer_name(String ver_name) {
        this.ver_name = ver_name;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getShowDetail() {
        return showDetail;
    }

    public void setShowDetail(int showDetail) {
        this.showDetail = showDetail;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public int getAppSize() {
        return appSize;
    }

    public void setAppSize(int appSize) {
        this.appSize = appSize;
    }
}
