package com.quarinor.account.api;

/**
 * Holds the url the file server gave back for an uploaded file.
 */
public class UploadInfo {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
