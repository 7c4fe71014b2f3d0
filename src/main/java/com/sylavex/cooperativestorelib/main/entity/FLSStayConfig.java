/*
 * Reads the retention dialog's JSON in one pass into public fields; the nested "advertConfigAll"
 * object is handed to AdConfig, and the rest are read as strings.
 */
package com.sylavex.cooperativestorelib.main.entity;

import com.sylavex.cooperativestorelib.main.AdConfig;

import org.json.JSONException;
import org.json.JSONObject;

/** Texts, images and ad config of the "stay" (retention) dialog. */
public class FLSStayConfig {

    public AdConfig adConfig;
    public String detainTaskImgTopBg;
    public String detainTaskImgTopLeft;
    public String detainTaskImgTopRight;
    public String detainTaskImgBtnContinue;
    public String detainTaskMsgTop;
    public String detainTaskMsgMiddleOne;
    public String detainTaskMsgMiddleTwo;
    public String detainTaskMsgMiddleThree;

    public static FLSStayConfig transJson(String json) {
        // The config is created before parsing, so the method never returns null: on a bad or null
        // string every field simply stays null.
        FLSStayConfig config = new FLSStayConfig();
        try {
            JSONObject object = new JSONObject(json);
            // A missing or non-object "advertConfigAll" leaves adConfig null; missing text keys
            // become empty strings through optString.
            config.adConfig = AdConfig.transEntity(object.optJSONObject("advertConfigAll"));
            config.detainTaskImgTopBg = object.optString("detainTaskImgTopBg");
            config.detainTaskImgTopLeft = object.optString("detainTaskImgTopLeft");
            config.detainTaskImgTopRight = object.optString("detainTaskImgTopRight");
            config.detainTaskImgBtnContinue = object.optString("detainTaskImgBtnContinue");
            config.detainTaskMsgTop = object.optString("detainTaskMsgTop");
            config.detainTaskMsgMiddleOne = object.optString("detainTaskMsgMiddleOne");
            config.detainTaskMsgMiddleTwo = object.optString("detainTaskMsgMiddleTwo");
            config.detainTaskMsgMiddleThree = object.optString("detainTaskMsgMiddleThree");
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }
        return config;
    }
}
