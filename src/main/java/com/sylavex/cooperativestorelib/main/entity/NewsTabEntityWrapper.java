/*
 * Builds NewsTabEntity objects, in array order, from a JSON array of {cid, name} objects.
 */
package com.sylavex.cooperativestorelib.main.entity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class NewsTabEntityWrapper {

    /** Parses the category list [{cid, name}]; an unparseable string gives an empty list. */
    public static List<NewsTabEntity> transList(String json) {
        List<NewsTabEntity> list = new ArrayList<>();
        // Only the array constructor can throw here, so a bad or null string returns the
        // still-empty list, never null.
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.optJSONObject(i);
                // Entries that are not objects, such as strings or nulls, are skipped rather than
                // added as empty tabs.
                if (object == null) {
                    continue;
                }
                NewsTabEntity entity = new NewsTabEntity();
                entity.cid = object.optString("cid");
                entity.name = object.optString("name");
                list.add(entity);
            }
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }
        return list;
    }
}
