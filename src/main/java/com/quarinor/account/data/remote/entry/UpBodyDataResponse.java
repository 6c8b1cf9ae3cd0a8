package com.quarinor.account.data.remote.entry;

/**
 * Reply of a body data update: the stored point (its field values and its date).
 */
public class UpBodyDataResponse extends BaseResponse<Object> {

    @Override
    public String toString() {
        return "UpBodyDataResponse{status=" + getStatus() + ", data=" + getData() + "}";
    }
}
