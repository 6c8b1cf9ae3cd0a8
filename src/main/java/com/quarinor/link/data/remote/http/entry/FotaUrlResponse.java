/*
 * Wraps a firmware update reply: a code, a message, and a nested data object whose md5, version,
 * URL, description, size and force-upgrade flag the getters flatten out. Each getter checks data
 * for null first, so a reply without data gives null strings, size 0 and false instead of
 * throwing.
 */
package com.quarinor.link.data.remote.http.entry;

public class FotaUrlResponse {
    private String code;
    private String msg;
    private FotaResponse data;

    public String getCode() {
        return this.code;
    }

    public String getMd5() {
        return data != null ? data.md5 : null;
    }

    public String getNewVersion() {
        return data != null ? data.version : null;
    }

    public String getUrl() {
        return data != null ? data.url : null;
    }

    public String getDescription() {
        return data != null ? data.description : null;
    }

    public long getSize() {
        return data != null ? data.size : 0;
    }

    /**
     * Reads forceUpgrade from the nested data, and returns false when that data is absent.
     */
    public boolean getForcUpdate() {
        return data != null ? data.forceUpgrade : false;
    }

    @Override
    public String toString() {
        // Both branches print code and msg; only the non-null branch calls data.toString, so the
        // nested object's own fields are printed only when data is present.
        return data != null ? "[FotaUrlResponse]{code:" + this.code + ";msg:" + this.msg + ";data:"
                + this.data.toString() + "}"
                : "[FotaUrlResponse]{code:" + this.code + ";msg:" + this.msg + ";data:null}";
    }

    /**
     * Non-static inner class, so each instance belongs to an enclosing FotaUrlResponse. Fields
     * other than the six read by the outer getters appear only in toString.
     */
    private class FotaResponse {
        private String id;
        private String firmwareType;
        private String version;
        private String versionCode;
        private String environment;
        private String hardwareCode;
        private String enable;
        private String createTime;
        private String url;
        private String description;
        private String gnssVersion;
        private String md5;
        private String appType;
        private String appVersion;
        private long size;
        private boolean forceUpgrade;

        @Override
        public String toString() {
            return "[FotaUrlResponse]{id:" + this.id + ";firmwareType:" + this.firmwareType + ";version:" + this.version
                    + ";versionCode:" + this.versionCode + ";environment:" + this.environment + ";hardwareCode:"
                    + this.hardwareCode + ";enable:" + this.enable + ";createTime:" + this.createTime + ";url:" + this.url
                    + ";description:" + this.description + ",gnssVersion:" + this.gnssVersion + ",md5:" + this.md5
                    + ",appType:" + this.appType + ",appVersion:" + this.appVersion + ",size:" + this.size
                    + ",forceUpgrade:" + this.forceUpgrade + "}";
        }
    }
}
