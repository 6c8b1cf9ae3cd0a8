/*
 * Describes one device setting: a type key, an on/off flag, an int value, a title and hint, and an
 * icon given as an id, text and colour. The only constructor takes all eight values, so every
 * instance starts fully populated, and each setter replaces one value afterwards.
 */
package com.quarinor.link.data.remote.http.entry;

public class DeviceGeneralSettingInfo {

    private String type;

    private boolean isOpen;

    private int iconId;

    private String settingTitle;

    private String settingHint;

    private int settingValue;

    private String iconText;

    private int iconColor;

    /**
     * The argument order is type, isOpen, iconId, settingTitle, settingHint, settingValue,
     * iconText, iconColor. iconId, settingValue and iconColor are all ints, so passing them in the
     * wrong order still compiles.
     */
    public DeviceGeneralSettingInfo(String type, boolean isOpen, int iconId, String settingTitle, String settingHint,
            int settingValue, String iconText, int iconColor) {

        this.type = type;
        this.isOpen = isOpen;
        this.iconId = iconId;
        this.settingTitle = settingTitle;
        this.settingHint = settingHint;
        this.settingValue = settingValue;
        this.iconText = iconText;
        this.iconColor = iconColor;
    }

    public int getIconColor() {
        return iconColor;
    }

    public void setIconColor(int iconColor) {
        this.iconColor = iconColor;
    }

    public String getIconText() {
        return iconText;
    }

    public void setIconText(String iconText) {
        this.iconText = iconText;
    }

    public int getSettingValue() {
        return settingValue;
    }

    public void setSettingValue(int settingValue) {
        this.settingValue = settingValue;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public String getSettingTitle() {
        return settingTitle;
    }

    public void setSettingTitle(String settingTitle) {
        this.settingTitle = settingTitle;
    }

    public String getSettingHint() {
        return settingHint;
    }

    public void setSettingHint(String settingHint) {
        this.settingHint = settingHint;
    }
}
