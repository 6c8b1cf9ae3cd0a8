/*
 * Retrofit calls to the update server. Both check methods hit the same checkupdate path with app
 * id, channel and version code as query parameters, and one adds the user id. downloadFile streams
 * from an absolute URL given at call time.
 */
package com.quarinor.link.data.remote.http;

import com.quarinor.link.data.remote.http.entry.VersionResponse;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

public interface VersionApi {

    @GET("ota/Service/App/checkupdate")
    Observable<VersionResponse> checkVersion(@Query("appid") String appId, @Query("channel") String channel, @Query("vercode") int vercode, @Query("userid") String userId);

    @GET("ota/Service/App/checkupdate")
    Observable<VersionResponse> checkVersionWithoutUser(@Query("appid") String appId, @Query("channel") String channel, @Query("vercode") int vercode);

    @Streaming
    @GET
    Observable<ResponseBody> downloadFile(@Url String url);
}
