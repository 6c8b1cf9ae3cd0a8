package com.quarinor.account.data.remote;

import com.quarinor.account.data.remote.entry.BaseResponse;

import okhttp3.MultipartBody;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import rx.Observable;

/**
 * The file server: an upload answers with the stored file's name, which the app server serves
 * under download/image/.
 */
public interface FileService {

    @Multipart
    @POST("upload/image")
    Observable<BaseResponse<String>> uploadFile(@Part MultipartBody.Part file);
}
