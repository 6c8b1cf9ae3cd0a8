package com.quarinor.link.data.remote.http.entry;

/**
 * The file server's answer to an upload: a status and the stored file name.
 */
public class ServiceResponse {
    private String status;
    private String description;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public String toString() {
        return "ServiceResponse{" +
                "status=" + status +
                ", description=" + description +
                '}';
    }
}
