package com.jalbedor.baselibrary.api;

import com.jalbedor.baselibrary.bean.ApiResult;

import h.b_2;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Report server calls (base URL .../te/tk/): a report message, and an SDK event report with its
 * send time and callback tag. h.b_2 is the (obfuscated) Retrofit Call.
 */
public interface APIService {

    @FormUrlEncoded
    @POST("report")
    b_2<ApiResult<Object>> report(@Field("deviceId") String deviceId,
                                  @Field("appName") String appName,
                                  @Field("appVersion") String appVersion,
                                  @Field("brand") String brand,
                                  @Field("type") String type,
                                  @Field("msg") String msg);

    @FormUrlEncoded
    @POST("snmiReport")
    b_2<ApiResult<Object>> snmiReport(@Field("deviceId") String deviceId,
                                      @Field("appName") String appName,
                                      @Field("appVersion") String appVersion,
                                      @Field("time") String time,
                                      @Field("msg") String msg,
                                      @Field("type") String type,
                                      @Field("logCallback") String logCallback);
}
