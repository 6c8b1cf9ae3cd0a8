package com.quarinor.link.data.remote.http.entry;

/**
 * The wearing settings the server keeps for the account (wrist side per device).
 */
public class UserSetting {
    private String user_id;
    private String device_id;
    private String hand;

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

    public String getHand() {
        return hand;
    }

    public void setHand(String hand) {
        this.hand = hand;
    }

    @Override
    public String toString() {
        return "UserSetting{" +
                "user_id=" + user_id +
                ", device_id=" + device_id +
                ", hand=" + hand +
                '}';
    }
}
