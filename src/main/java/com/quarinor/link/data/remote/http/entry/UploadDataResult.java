package com.quarinor.link.data.remote.http.entry;

/**
 * What the server answers to an upload: the version it gave the uploaded records.
 */
public class UploadDataResult {
    private String create_document_time;

    public String getCreate_document_time() {
        return create_document_time;
    }

    public void setCreate_document_time(String create_document_time) {
        this.create_document_time = create_document_time;
    }

    @Override
    public String toString() {
        return "UploadDataResult{" +
                "create_document_time=" + create_document_time +
                '}';
    }
}
