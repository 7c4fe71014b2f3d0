package com.sylavex.cooperativestorelib.main.entity;

import com.sylavex.ad.AdItemLayout;

import org.json.JSONObject;

/** One row of the task list: a news task, or an "advert" slot filled with a feed ad view. */
public class TaskEntity {

    public String type;
    public String url;
    public String cid;
    public String aid;
    public String title;
    public String detailBackActive;
    public AdItemLayout adView;

    public static TaskEntity transEntity(JSONObject object) {
        TaskEntity entity = new TaskEntity();
        entity.type = object.optString("type");
        entity.url = object.optString("url");
        entity.cid = object.optString("cid");
        entity.aid = object.optString("aid");
        entity.title = object.optString("title");
        entity.detailBackActive = object.optString("detailBackActive");
        return entity;
    }
}
