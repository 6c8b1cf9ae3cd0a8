package com.quarinor.account.data.remote.entry;

/**
 * Reply of the app server's token request: status "0" with the token, the server's clock and the
 * token's expiry, both in epoch milliseconds.
 */
public class ServerAuthrozationEntry {
    private String status;
    private Data data;

    public String getStatus() {
        return status;
    }

    public Data getData() {
        return data;
    }

    @Override
    public String toString() {
        return "ServerAuthrozationEntry{status=" + status + "}";
    }

    public static class Data {
        private String token;
        private long serverTime;
        private long expirationTime;

        public String getToken() {
            return token;
        }

        public long getServerTime() {
            return serverTime;
        }

        public long getExpirationTime() {
            return expirationTime;
        }
    }
}
