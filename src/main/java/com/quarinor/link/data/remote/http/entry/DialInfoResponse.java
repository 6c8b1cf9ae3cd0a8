package com.quarinor.link.data.remote.http.entry;

import java.util.List;

/**
 * The watch faces for a firmware version.
 */
public class DialInfoResponse {
    private String code;
    private String msg;
    private List<Data> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "DialInfoResponse{" +
                "code=" + code +
                ", msg=" + msg +
                ", data=" + data +
                '}';
    }

    public static class Data {
        private String picId;
        private String picUrl;
        private String picChiName;
        private String picEngName;
        private String picDeName;

        public String getPicId() {
            return picId;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public String getPicChiName() {
            return picChiName;
        }

        public String getPicEngName() {
            return picEngName;
        }

        public String getPicDeName() {
            return picDeName;
        }
    }
}
