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

    public void setRet(int ret) {
        this.ret = ret;
    }

    public String getVerName() {
        return verName;
    }

    public void setVerName(String verName) {
        this.verName = verName;
    }

    public String getVerDown() {
        return verDown;
    }

    public void setVerDown(String verDown) {
        this.verDown = verDown;
    }

    public String getVerInfos() {
        return verInfos;
    }

    public void setVerInfos(String verInfos) {
        this.verInfos = verInfos;
    }

    public int getVerType() {
        return verType;
    }

    public void setVerType(int verType) {
        this.verType = verType;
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
