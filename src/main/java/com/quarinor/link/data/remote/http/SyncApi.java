/*
 * Retrofit multipart uploads of sync data: each method posts a list of parts to its own path. The
 * two newer paths decode a CommonResponse typed with UploadDataResult, while the first leaves
 * CommonResponse untyped.
 */
package com.quarinor.link.data.remote.http;

import com.quarinor.link.data.remote.http.entry.CommonResponse;
import com.quarinor.link.data.remote.http.entry.UploadDataResult;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import rx.Observable;

public interface SyncApi {
    @Multipart
    @POST("sync/upload")
    Observable<CommonResponse> uploadSyncData(@Part List<MultipartBody.Part> files);

    @Multipart
    @POST("sync/upload/new")
    Observable<CommonResponse<UploadDataResult>> uploadSyncDataNew(@Part List<MultipartBody.Part> files);

    @Multipart
    @POST("sync/upload/bymac")
    Observable<CommonResponse<UploadDataResult>> uploadSyncDataByMac(@Part List<MultipartBody.Part> files);
}
