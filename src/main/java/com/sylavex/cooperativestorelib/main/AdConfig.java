/*
 * Turns the store page's ad JSON into plain holders. The top-level parser reads the try order from
 * "sort" and one Platform per network key, and each Platform reads its ids and three Slot blocks.
 * Every level returns null for a missing object, and absent string fields become empty strings
 * through optString.
 */
package com.sylavex.cooperativestorelib.main;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Per-page ad configuration sent by the store page ("advertConfigAll"): one block per ad network
 * and the order in which the networks are tried.
 */
public class AdConfig {

    /** Network keys in try order: ks, gdt, csj, df, pj, smb. */
    public List<String> sort = new ArrayList<>();

    /**
     * Each network field is null when its key is missing or is not a JSON object.
     */
    public Platform gdt;
    public Platform ks;
    public Platform cjs;
    public Platform pj;
    public Platform smb;
    public Platform df;

    public static class Platform {
        public String mediaId;
        public String mediaName;
        public String mediaKey;
        public Slot configFlow;
        public Slot configVideo;
        public Slot configFullScreen;

        /**
         * Missing config blocks give null Slots, so callers must check each slot before use.
         */
        static Platform transEntity(JSONObject json) {
            if (json == null) {
                return null;
            }
            Platform platform = new Platform();
            platform.mediaId = json.optString("mediaId");
            platform.mediaName = json.optString("mediaName");
            platform.mediaKey = json.optString("mediaKey");
            platform.configFlow = Slot.transEntity(json.optJSONObject("configFlow"));
            platform.configVideo = Slot.transEntity(json.optJSONObject("configVideo"));
            platform.configFullScreen = Slot.transEntity(json.optJSONObject("configFullScreen"));
            return platform;
        }
    }

    public static class Slot {
        public String advertId;
        public String advertIdentify;

        static Slot transEntity(JSONObject json) {
            if (json == null) {
                return null;
            }
            Slot slot = new Slot();
            slot.advertId = json.optString("advertId");
            slot.advertIdentify = json.optString("advertIdentify");
            return slot;
        }
    }

    public static AdConfig transEntity(String json) {
        try {
            // A JSONException or NullPointerException while parsing is printed and yields null
            // instead of a config.
            return transEntity(new JSONObject(json));
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static AdConfig transEntity(JSONObject json) {
        if (json == null) {
            return null;
        }
        AdConfig config = new AdConfig();
        // "sort" may be a JSON array or a comma-separated string; either way the list keeps its
        // order, and any other type leaves it empty.
        Object sort = json.opt("sort");
        if (sort instanceof JSONArray) {
            JSONArray array = (JSONArray) sort;
            for (int i = 0; i < array.length(); i++) {
                config.sort.add(array.optString(i));
            }
        } else if (sort instanceof String && ((String) sort).length() > 0) {
            // Each part is trimmed, so "ks, gdt,csj" gives [ks, gdt, csj]; an empty string never
            // gets here because of the length check above.
            for (String item : ((String) sort).split(",")) {
                config.sort.add(item.trim());
            }
        }
        config.gdt = Platform.transEntity(json.optJSONObject("gdt"));
        config.ks = Platform.transEntity(json.optJSONObject("ks"));
        config.cjs = Platform.transEntity(json.optJSONObject("cjs"));
        config.pj = Platform.transEntity(json.optJSONObject("pj"));
        config.smb = Platform.transEntity(json.optJSONObject("smb"));
        config.df = Platform.transEntity(json.optJSONObject("df"));
        return config;
    }
}
