/*
 * Holds a custom push message with a type, description and user id, plus constants for a logout
 * type and a logout broadcast action name. Its getters and setters use push-prefixed names over
 * the plain type and description fields. toString prints userId under the label user_id.
 */
package com.quarinor.link.data.remote.http.entry;

public class UpushCustom {
    public static final String TYPE_LOGOUT = "logout";
    public static final String ACTION_UPUSH_LOGIN_OUT = "com.quarinor.link.loginOut";
    private String type;
    private String description;
    private String userId;

    public String getPushType() {
        return type;
    }

    public void setPushType(String type) {
        this.type = type;
    }

    public String getPushDiscription() {
        return description;
    }

    public void setPushDiscription(String discription) {
        this.description = discription;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "UpushCustom{" +
                "type='" + type + '\'' +
                ", description='" + description + '\'' +
                ", user_id='" + userId + '\'' +
                '}';
    }
}
