/*
 * Retrofit endpoints, returned as RxJava Observables, for EPO data: a download by file name
 * relative to the base URL, an MD5 lookup, and a query-driven download. @Streaming leaves bodies
 * unbuffered, so callers must read and close each ResponseBody.
 */
package com.quarinor.link.data.remote.http;

import com.quarinor.link.data.remote.http.entry.QuarinorEpoMd5Response;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;

import rx.Observable;

public interface EpoFileApi {

    @Streaming
    @GET("{fileName}")
    Observable<ResponseBody> downloadEpoFile(@Path(value = "fileName") String fileName,
                                             @QueryMap Map<String, String> options);

    @Streaming
    @GET("epofile/MD5")
    Observable<QuarinorEpoMd5Response> getEpoMd5(
            @QueryMap Map<String, String> options);

    @Streaming
    @GET("epofile/download")
    Observable<ResponseBody> downloadEpo(@QueryMap Map<String, String> options);
}
