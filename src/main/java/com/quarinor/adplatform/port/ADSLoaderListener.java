package com.quarinor.adplatform.port;

/**
 * Two-outcome callback for an ad load; neither method carries result details.
 */
public interface ADSLoaderListener {
    public void onSuccess();

    public void onFailure();
}
