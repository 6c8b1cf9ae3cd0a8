/*
 * Implements EncryptionProvider by passing each call's arguments, in the same order, to a
 * RemoteUrls share-URL builder and returning that string unchanged; nothing is encoded or hashed
 * in this class.
 */
package com.quarinor.link.presenter.training;

import com.quarinor.link.util.RemoteUrls;

public class EncryptionProviderImpl implements EncryptionProvider {
    @Override
    public String encodeRequest(int i, String id, String lbsUrl, String resIds, String title) {
        return RemoteUrls.getStepsShareUrl(i, id, lbsUrl, resIds, title);
    }

    @Override
    public String encodeRequestWithSign(int i, String sign, String lbsUrl, String resIds, String id, String title) {
        return RemoteUrls.getSportShareUrl(i, sign, lbsUrl, resIds, id, title);
    }

    @Override
    public String hashValue(String sign, String id) {
        return RemoteUrls.getTrajectoryShareUrl(sign, id);
    }

}
