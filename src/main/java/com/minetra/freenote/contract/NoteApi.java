/*
 * Retrofit service interface listing the HTTP endpoints for user data, notes, columns, images,
 * logs, feedback and phone login. Most methods return AsyncSource. addNote and updateNote instead
 * return PendingCall and send multipart bodies built from two part maps, one for fields and one
 * for images. Paths with a leading slash resolve from the host root and drop any path in the base
 * URL; the others are relative to the base URL, following Retrofit's URL rules.
 */
package com.minetra.freenote.contract;

import async.core.AsyncSource;
import call.PendingCall;

import com.minetra.freenote.bean.ColumnInfo;
import com.minetra.freenote.bean.MsgBean;
import com.minetra.freenote.bean.MsgInfo;
import com.minetra.freenote.bean.NoteIndexInfo;
import com.minetra.freenote.bean.NoteInfo;
import com.minetra.freenote.bean.ResultInfo;
import com.minetra.freenote.bean.UserInfo;
import com.minetra.freenote.bean.UserSpaceInfo;
import com.minetra.freenote.bean.WelfareoResp;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;

/**
 * Retrofit generates the implementation from these annotations. Each QueryMap or FieldMap entry is
 * sent as one parameter, using the value's string form.
 */
public interface NoteApi {

    /**
     * 同步数据
     */
    @POST("/api/User/SyncUserData")
    AsyncSource<ResultInfo> syncUserData(@Body RequestBody body);

    /**
     * 更新用户信息
     */
    @POST("user/UpdateUserInfo")
    AsyncSource<MsgInfo> updateUserInfo(@Body RequestBody body);

    /**
     * 获取用户空间信息
     */
    @GET("/api/User/GetUserInfo")
    AsyncSource<UserSpaceInfo> getUserInfo(@QueryMap Map<String, Object> params);

    /**
     * 创建笔记
     */
    @Headers("Connection:keep-alive")
    @Multipart
    @POST("api/Note/AddNote")
    PendingCall<ResultInfo> addNote(@PartMap Map<String, RequestBody> params, @PartMap Map<String, RequestBody> images);

    /**
     * 更新笔记
     */
    @Headers("Connection:keep-alive")
    @Multipart
    @POST("api/Note/UpdateNote")
    PendingCall<ResultInfo> updateNote(@PartMap Map<String, RequestBody> params, @PartMap Map<String, RequestBody> images);

    /**
     * Sends the map as form-encoded fields, one name=value pair per entry.
     */
    @FormUrlEncoded
    @POST("api/Note/UpdateNoteState")
    AsyncSource<ResultInfo> updateNoteState(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/api/Note/UpdateNoteProperty")
    AsyncSource<ResultInfo> updateNoteProperty(@FieldMap Map<String, Object> params);

    /**
     * 添加文稿栏目
     */
    @FormUrlEncoded
    @POST("api/Column/AddColumn")
    AsyncSource<ResultInfo> addColumn(@FieldMap Map<String, Object> params);

    /**
     * 删除栏目
     */
    @FormUrlEncoded
    @POST("api/Column/DeleteColumn")
    AsyncSource<ResultInfo> deleteColumn(@FieldMap Map<String, Object> params);

    /**
     * 更新文稿栏目
     */
    @FormUrlEncoded
    @POST("api/Column/UpdateColumnSort")
    AsyncSource<ResultInfo> updateColumnSort(@FieldMap Map<String, Object> params);

    /**
     * 获取文稿栏目列表(用于同步)
     */
    @FormUrlEncoded
    @POST("/api/Column/SyncColumn")
    AsyncSource<ColumnInfo> syncColumn(@FieldMap Map<String, Object> params);

    /**
     * 获取笔记摘要列表
     */
    @GET("api/NoteIndex/GetNoteIndex")
    AsyncSource<NoteIndexInfo> getNoteIndex(@QueryMap Map<String, Object> params);

    /**
     * Fetches a NoteInfo, with each map entry sent as a query parameter.
     */
    @GET("api/Note/GetNoteInfo")
    AsyncSource<NoteInfo> getNoteInfo(@QueryMap Map<String, Object> params);

    /**
     * 根据图片名称下载图片
     */
    @Streaming
    @Headers("Content-Type:image/*; charset=utf-8")
    @GET("/{imgName}")
    AsyncSource<ResponseBody> downloadImage(@Path("imgName") String imgName);

    /**
     * 上传日志记录
     */
    @GET("utility/log")
    AsyncSource<ResponseBody> uploadLog(@QueryMap Map<String, Object> params);

    /**
     * 反馈意见
     */
    @POST("api/User/Feedback")
    AsyncSource<MsgBean> feedBack(@Body RequestBody body);

    /**
     * 上传事件日志
     */
    @GET("te/tk/appEventLog")
    AsyncSource<ResponseBody> uploadEventLog(@QueryMap Map<String, Object> params);

    /**
     * Posts a raw request body and parses the reply as WelfareoResp.
     */
    @POST("switch/GetSuijiValue")
    AsyncSource<WelfareoResp> getRandomValue(@Body RequestBody body);

    /**
     * 手机注册或登录
     */
    @POST("user/MobileRegistOrLoginSuiji")
    AsyncSource<UserInfo> mobileRegisterOrLogin(@Body RequestBody body);

    /**
     * Posts a raw request body to get a verification code; the reply is parsed as MsgInfo.
     */
    @POST("user/getvcode")
    AsyncSource<MsgInfo> getVerifyCode(@Body RequestBody body);

}
