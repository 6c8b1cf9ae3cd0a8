package com.quarinor.adplatform.entity;

import java.util.List;

/**
 * 广告列表接口的返回：errorCode为0时data为广告列表
 */
public class AdResponse {
    private int errorCode;
    private String message;
    private List<AdImage> data;

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    public List<AdImage> getData() {
        return data;
    }
}
