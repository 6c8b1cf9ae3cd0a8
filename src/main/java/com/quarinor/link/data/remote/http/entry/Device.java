package com.quarinor.link.data.remote.http.entry;

/**
 * A device bound to the account on the server.
 */
public class Device {
    private String user_id;
    private String device_id;
    private String type;
    private String online;
    private boolean is_kicked;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOnline() {
        return online;
    }

    public void setOnline(String online) {
        this.online = online;
    }

    public boolean getIs_kicked() {
        return is_kicked;
    }

    public void setIs_kicked(boolean is_kicked) {
        this.is_kicked = is_kicked;
    }

    @Override
    public String toString() {
        return "Device{" +
                "user_id=" + user_id +
                ", device_id=" + device_id +
                ", type=" + type +
                ", online=" + online +
                ", is_kicked=" + is_kicked +
                '}';
    }
}
