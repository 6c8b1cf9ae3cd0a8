// Stand-in for Tencent COS's service settings (app id, region, https).
package com.tencent.cos.xml;

public class CosXmlServiceConfig {
    final String appid;
    final String region;
    final boolean https;

    CosXmlServiceConfig(Builder b) {
        appid = b.appid;
        region = b.region;
        https = b.https;
    }

    public static class Builder {
        private String appid;
        private String region;
        private boolean https;

        public Builder isHttps(boolean https) {
            this.https = https;
            return this;
        }

        public Builder setAppidAndRegion(String appid, String region) {
            this.appid = appid;
            this.region = region;
            return this;
        }

        public Builder setDebuggable(boolean debuggable) {
            return this;
        }

        public CosXmlServiceConfig builder() {
            return new CosXmlServiceConfig(this);
        }
    }
}
