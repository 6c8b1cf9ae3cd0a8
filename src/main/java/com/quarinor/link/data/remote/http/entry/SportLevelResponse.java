package com.quarinor.link.data.remote.http.entry;

/**
 * The user's sport level and the distance it rests on.
 */
public class SportLevelResponse {
    private String level;
    private String level_distance;

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getLevel_distance() {
        return level_distance;
    }

    public void setLevel_distance(String level_distance) {
        this.level_distance = level_distance;
    }

    @Override
    public String toString() {
        return "SportLevelResponse{" +
                "level=" + level +
                ", level_distance=" + level_distance +
                '}';
    }
}
