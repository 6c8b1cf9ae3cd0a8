/*
 * Gson model of the JSON a page sends with a token request: a port value that the reply repeats,
 * and a data object describing the request. The token handling reads port and data.isRefresh.
 * isRefresh arrives as a string and is compared to 1 by isRefreshing.
 */
package com.quarinor.link.ui.mall;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MallResponse  implements Serializable {
    @SerializedName("data")
    private TokenData data;

    @SerializedName("port")
    private String port;

    public TokenData getData() {
        return data;
    }

    public void setData(TokenData data) {
        this.data = data;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    @Override
    public String toString() {
        String baseInfo = "port:" + port;
        // A missing data object adds nothing, e.g. port 7 with no data gives port:7.
        baseInfo += data == null ? "" : data.toString();
        return baseInfo;
    }

    public static class TokenData implements Serializable {

        @SerializedName("hasOldToken")
        private String hasOldToken;

        @SerializedName("isRefresh")
        private String isRefresh;

        @SerializedName("token")
        private String token;

        public String getIsRefresh() {
            return isRefresh;
        }

        public void setIsRefresh(String isRefresh) {
            this.isRefresh = isRefresh;
        }

        public String getHasOldToken() {
            return hasOldToken;
        }

        public void setHasOldToken(String hasOldToken) {
            this.hasOldToken = hasOldToken;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public boolean isRefreshing() {
            // True only for the exact string 1; null, 0 or true all give false.
            return "1".equals(isRefresh);
        }

        @Override
        public String toString() {
            return "isRefresh :" + isRefresh + ",hasOldToken :" + hasOldToken+", token"+token;
        }
    }
}
