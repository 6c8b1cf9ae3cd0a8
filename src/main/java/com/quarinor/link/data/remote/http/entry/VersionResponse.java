package com.quarinor.link.data.remote.http.entry;

/**
 * The update server's answer: ret 0 when a newer version exists, with its name, link, notes and kind.
 */
public class VersionResponse {
    private int ret;
    private String verName;
    private String verDown;
    private String verInfos;
    private int verType;

    public int getRet() {
        return ret;
    }

    public String getVerName() {
        return verName;
    }

    public String getVerDown() {
        return verDown;
    }

    public String getVerInfos() {
        return verInfos;
    }

    public int getVerType() {
        return verType;
    }

    @Override
    public String toString() {
        return "VersionResponse{" +
                "ret=" + ret +
                ", verName=" + verName +
                ", verDown=" + verDown +
                ", verInfos=" + verInfos +
                ", verType=" + verType +
                '}';
    }
}
