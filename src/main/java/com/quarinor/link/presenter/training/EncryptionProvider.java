/*
 * Contract for building share URL strings from plan data; EncryptionProviderImpl implements it.
 */
package com.quarinor.link.presenter.training;

public interface EncryptionProvider {
    String encodeRequest(int langType, String id, String lbsUrl, String resIds, String title);

    String encodeRequestWithSign(int i, String sign, String lbsUrl, String resIds, String id, String title);

    String hashValue(String sign, String lbsUrl);
}
