// Stand-in for Umeng push: what enabling push reports.
package com.umeng.message;

public interface IUmengCallback {
    void onSuccess();

    void onFailure(String code, String message);
}
