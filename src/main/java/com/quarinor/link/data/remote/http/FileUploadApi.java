/*
 * Retrofit interface for multipart uploads to "upload" and for streamed downloads from a URL given
 * on each call. uploadFile and uploadFilePart hit the same endpoint with the same signature.
 */
package com.quarinor.link.data.remote.http;

import com.quarinor.link.data.remote.http.entry.ServiceResponse;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

public interface FileUploadApi {
    @Multipart
    @POST("upload")
    Observable<ServiceResponse> uploadFile(@Part MultipartBody.Part file);

    @Multipart
    @POST("upload")
    Observable<ServiceResponse> uploadFilePart(@Part MultipartBody.Part file);

    @Streaming
    @GET
    Observable<ResponseBody> downloadUrl(@Url String fileUrl);

    @Streaming
    @GET
    Observable<ResponseBody> downloadStream(@Url String fileUrl);

    /**
     * Posts the map as URL-encoded form fields to the given URL and returns the reply unbuffered,
     * which the caller must read and close.
     */
    @POST
    @Streaming
    @FormUrlEncoded
    Observable<ResponseBody> postFormDownload(
            @FieldMap Map<String, String> paramDate,
            @Url String fileUrl);
}
