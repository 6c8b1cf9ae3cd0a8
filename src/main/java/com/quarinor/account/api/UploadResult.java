package com.quarinor.account.api;

/**
 * The same holder as UploadInfo, under the name MePresenter uses.
 */
public class UploadResult extends UploadInfo {
}
