/*
 * Declares the weather queries as a Retrofit interface. Each call passes its own Authorization
 * header value and the city, and the range queries also pass day and hour windows as query
 * parameters. Every reply is parsed into WeatherInfo.
 */
package com.quarinor.link.data.remote.http;

import com.quarinor.link.data.remote.http.entry.WeatherInfo;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface WeatherApi {

    /**
     * 查询天气
     *
     * @param cityName    城市名称
     * @param daystart    查询第几天天气
     * @param days        查询几天天气
     * @param hourlystart 查询多少小时前天气
     * @param hours       查询多少小时天气
     * @return rx.Observable
     */
    @GET("/all")
    Observable<WeatherInfo> getAllWeather(@Header("Authorization") String HeConst, @Query("city") String cityName,
                                          @Query("daily_start") int daystart, @Query("days") int days,
                                          @Query("hourly_start") int hourlystart, @Query("hours") int hours);

    /**
     * Takes the same parameters as getAllWeather, but the type argument is put into the request
     * path, so one method can reach any endpoint that takes this parameter set. The four int
     * windows are primitives, so each is always sent, zero included.
     */
    @GET("{type}")
    Observable<WeatherInfo> getWeatherByType(@Header("Authorization") String HeConst, @Path("type") String type,
                                             @Query("city") String cityName, @Query("daily_start") int daystart,
                                             @Query("days") int days, @Query("hourly_start") int hourlystart,
                                             @Query("hours") int hours);

    /**
     * 查询部分天气
     *
     * @param cityName 城市名称
     * @return rx.Observable
     */
    @GET("now")
    Observable<WeatherInfo> getNowWeather(@Header("Authorization") String HeConst, @Query("city") String cityName);

    /**
     * 查询天气
     *
     * @param cityName 城市名称
     * @return rx.Observable
     */
    @GET("air/now")
    Observable<WeatherInfo> getAirNowWeather(@Header("Authorization") String HeConst, @Query("city") String cityName);

}
