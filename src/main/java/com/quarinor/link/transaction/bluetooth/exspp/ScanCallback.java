package com.quarinor.link.transaction.bluetooth.exspp;

/**
 * [ExSPP] Callback for SPP scan.
 */
interface ScanCallback {

    /**
     * [ExSPP] Scan result.
     */
    void onScanResult(boolean ret);

}
