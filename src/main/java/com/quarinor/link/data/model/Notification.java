/*
 * Per-app notification record, stored through NotificationDao, which DaoSession registers for this
 * class. It holds an id, package name and device type, along with an icon, app name and allow
 * flag.
 */
package com.quarinor.link.data.model;

import android.graphics.drawable.Drawable;

public class Notification {

    private Long id;

    /**
     * Starts as "w1" only under the no-argument constructor; the three-argument one replaces it
     * with dataType.
     */
    private String deviceDataType = "w1";

    private String packageName;

    private Drawable packageIcon;

    private String appName;

    private boolean isAllow;

    public Notification(){

    }

    /**
     * The id comes from the argument named response. App name and icon stay null and isAllow stays
     * false until set.
     */
    public Notification(Long response,String packageName,String dataType){
        this.id = response;
        this.packageName = packageName;
        this.deviceDataType = dataType;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getDeviceDataType() {
        return deviceDataType;
    }

    public void setDeviceDataType(String deviceDataType) {
        this.deviceDataType = deviceDataType;
    }

    public Drawable getPackageIcon() {
        return packageIcon;
    }

    public void setPackageIcon(Drawable packageIcon) {
        this.packageIcon = packageIcon;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public boolean isAllow() {
        return isAllow;
    }

    public void setAllow(boolean allow) {
        isAllow = allow;
    }
}
