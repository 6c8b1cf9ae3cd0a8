package com.quarinor.link.data.remote.http.entry;

import java.util.List;

/**
 * The watch faces for a firmware version.
 */
public class DialInfoResponse extends CommonResponse<List<DialInfoResponse.Data>> {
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
