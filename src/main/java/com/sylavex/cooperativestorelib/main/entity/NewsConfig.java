package com.sylavex.cooperativestorelib.main.entity;

import com.sylavex.cooperativestorelib.main.AdConfig;

import org.json.JSONException;
import org.json.JSONObject;

/** Task-list page configuration handed over by the store page ("mainConfig"). */
public class NewsConfig {

    public String taskTitle;
    public String topDes;
    public String cid;
    public AdConfig adConfig;

    /** Returns null when the string is not a JSON object. */
    public static NewsConfig transEntity(String json) {
        try {
            JSONObject object = new JSONObject(json);
            NewsConfig config = new NewsConfig();
            config.taskTitle = object.optString("taskTitle");
            config.topDes = object.optString("topDes");
            config.cid = object.optString("cid");
            config.adConfig = AdConfig.transEntity(object.optJSONObject("advertConfigAll"));
            return config;
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Request data for one page of tasks of a category. */
    public static String transJson(String cid, String loadType) {
        JSONObject object = new JSONObject();
        try {
            object.put("cid", cid);
            object.put("loadType", loadType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /** Request data for one news item's detail. */
    public static String transClientData(String cid, String aid) {
        JSONObject object = new JSONObject();
        try {
            object.put("cid", cid);
            object.put("aid", aid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }
}
