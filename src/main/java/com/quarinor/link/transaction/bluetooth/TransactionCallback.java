package com.quarinor.link.transaction.bluetooth;

/**
 * Result contract for a Transaction: onResult gets SUCCESS or a negative failure code, plus any
 * response bytes.
 */
public interface TransactionCallback {
    /** 成功 */
    int SUCCESS = 0;
    /** 数据未发出 */
    int NOT_SENT = -1;
    /** 超时 */
    int TIMEOUT = -2;
    /** 失败 */
    int FAIL = -3;
    /** 取消 */
    int CANCELLED = -4;

    void onResult(Transaction transaction, int result, byte[] rspData);
}
