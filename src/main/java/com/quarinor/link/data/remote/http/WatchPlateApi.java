/*
 * Retrofit calls for watch dials: one fetches details for a version at a given picture resolution,
 * the other streams that version's download through its callback path. The streamed body must be
 * read and closed by the caller.
 */
package com.quarinor.link.data.remote.http;

import com.quarinor.link.data.remote.http.entry.DialInfoResponse;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;

import rx.Observable;

public interface WatchPlateApi {

    @GET("picturemanager/watchplate/details/{version}")
    Observable<DialInfoResponse> getWatchPlateDetails(@Path("version") String version, @Query("picResolution") String picResolution);

    @Streaming
    @GET("picturemanager/watchplate/download/callback/{version}")
    Observable<ResponseBody> downloadWatchPlate(@Path("version") String version);

}
