/*
 * Holds the values a web page sends for a reward video, lottery or popup step, and converts them
 * between JSON text and public fields. transEntity builds an instance by reading each field from
 * one JSON object with lenient opt getters. transJson writes back only the video-section fields
 * plus closeShow and showFullScreenTip, leaving out the lottery, popup and adConfig fields.
 * Callers parse with transEntity, adjust fields such as status or watchAgain, then serialize with
 * transJson to answer the page.
 */
package com.sylavex.cooperativestorelib.main;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 回调数据
 */
public class CallbackEntity {


    /**
     * Both are read from and written to JSON keys of the same name and are carried as plain
     * strings, with no number handling here.
     */
    public String moneyTip;
    public String money;


    /************************   【 视频 】 ******************************/
    /************************   【 视频 】 ******************************/

    /**
     * 底部按钮是否存在，默认 -1
     */
    public int hasButton = -1;
    /**
     * 再看一次是否存在
     */
    public int watchAgain = 0;
    /**
     * 积分视频
     */
    public String pageTypeVideo;
    /**
     * 信息流
     */
    public String pageTypeFlow;
    /**
     * 状态
     * success:成功
     * incomplete:未完成
     * fail：失败
     */
    public String status;
    /**
     * 如果有礼包信息（转盘抽奖或者下载广告类型视频任务）
     */
    public String giftUrl;
    /**
     * 视频广告icon
     */
    public String lookAdIcon;
    /**
     * 提示语
     */
    public String backMsg;
    /**
     * 详情背景图
     */
    public String lookDetailImg;
    /**
     * 背景太阳光
     */
    public String bgSunShine;
    /**
     * 提示语图标
     */
    public String icHhCongratulations;

    /**
     * 激励视频type
     * (video -> 激励视频)、(download -> 下载任务)、
     */
    public String actionType;


    /************************   【 抽奖 】 ******************************/
    /************************   【 抽奖 】 ******************************/


    /**
     * 二次提示语
     */
    public String twoMoneyTip;
    /**
     * 二次提示语金额
     */
    public String twoMoneyUnit;

    /**
     * 二次提示语时间
     */
    public int twoCloseTime;
    /**
     * 二次按钮关闭类型
     */
    public int twoBtnCloseStatus;

    /**
     * 点击再来一次广告图标
     */
    public String twoLookAdIcon;

    /**
     * 两倍奖励背景图
     */
    public String twoImgDouble;
    /**
     * 顶部背景图
     */
    public String twoImgTop;
    /**
     * 主背景
     */
    public String twoImgMainBg;

    /**
     * 底部背景图
     */
    public String twoLookDetailImg;
    /**
     * 弹窗关闭类型
     */
    public int twoBtnPopCloseStatus;


    /**
     * Read with optInt, so a missing key or a value that cannot be read as a number becomes 0;
     * transJson writes it back unchanged.
     */
    public int closeShow;
    /**
     * 广告平台配置
     */
    public AdConfig adConfig;

    /**
     * Despite its name, pageType is the full JSON object text. Missing keys give "" for strings
     * and 0 for ints instead of throwing. For text that is not a JSON object, the constructor (the
     * first statement) throws, the catch logs it, and the entity comes back with plain defaults:
     * hasButton -1, strings null, ints 0.
     */
    public static CallbackEntity transEntity(String pageType){
        CallbackEntity entity = new CallbackEntity();
        try {
            JSONObject videoJson = new JSONObject(pageType);
            entity.money = videoJson.optString("money");
            entity.moneyTip = videoJson.optString("moneyTip");
            // Overwrites the -1 default: when the key is absent optInt returns 0, so -1 survives
            // only a failed parse.
            entity.hasButton = videoJson.optInt("hasButton");
            entity.pageTypeVideo = videoJson.optString("pageTypeVideo");
            entity.pageTypeFlow = videoJson.optString("pageTypeFlow");

            entity.watchAgain = videoJson.optInt("watchAgain");
            entity.status = videoJson.optString("status");
            entity.giftUrl = videoJson.optString("giftUrl");
            entity.lookAdIcon = videoJson.optString("lookAdIcon");
            entity.backMsg = videoJson.optString("backMsg");
            entity.lookDetailImg = videoJson.optString("lookDetailImg");
            entity.bgSunShine = videoJson.optString("bgSunShine");
            entity.icHhCongratulations = videoJson.optString("icHhCongratulations");
            entity.actionType = videoJson.optString("actionType");

            // 抽奖
            entity.twoMoneyTip = videoJson.optString("twoMoneyTip");
            entity.twoMoneyUnit = videoJson.optString("twoMoneyUnit");
            entity.twoCloseTime = videoJson.optInt("twoCloseTime");
            entity.twoBtnCloseStatus = videoJson.optInt("twoBtnCloseStatus");
            entity.twoLookAdIcon = videoJson.optString("twoLookAdIcon");
            entity.twoImgDouble = videoJson.optString("twoImgDouble");
            entity.twoImgTop = videoJson.optString("twoImgTop");
            entity.twoImgMainBg = videoJson.optString("twoImgMainBg");
            entity.twoLookDetailImg = videoJson.optString("twoLookDetailImg");
            entity.twoBtnPopCloseStatus = videoJson.optInt("twoBtnPopCloseStatus");

            entity.closeShow = videoJson.optInt("closeShow");

            // optJSONObject yields null when the key is absent or is not an object, and that null
            // is handed to AdConfig.transEntity as is.
            JSONObject advertConfigAll = videoJson.optJSONObject("advertConfigAll");
            entity.adConfig = AdConfig.transEntity(advertConfigAll);

            entity.showFullScreenTip = videoJson.optString("showFullScreenTip");

            // 弹框
            entity.p2OnebelowLeftImg = videoJson.optString("p2OnebelowLeftImg");
            entity.p2OneImgTop = videoJson.optString("p2OneImgTop");
            entity.p2OneImgMainBg = videoJson.optString("p2OneImgMainBg");
            entity.p2OneBelowRightImg = videoJson.optString("p2OneBelowRightImg");
            entity.p2OneBelowMiddleMsg = videoJson.optString("p2OneBelowMiddleMsg");
            entity.p2OneButtonImg = videoJson.optString("p2OneButtonImg");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return entity;
    }



    public static String transJson(CallbackEntity entity){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("money",entity.money);
            jsonObject.put("moneyTip",entity.moneyTip);
            // hasButton goes out under the key hasAgain, so passing this output back to
            // transEntity leaves hasButton at 0.
            jsonObject.put("hasAgain",entity.hasButton);
            jsonObject.put("pageTypeVideo",entity.pageTypeVideo);
            jsonObject.put("pageTypeFlow",entity.pageTypeFlow);
            jsonObject.put("watchAgain",entity.watchAgain);
            jsonObject.put("status",entity.status);
            jsonObject.put("giftUrl",entity.giftUrl);
            jsonObject.put("lookAdIcon",entity.lookAdIcon);
            jsonObject.put("backMsg",entity.backMsg);
            jsonObject.put("lookDetailImg",entity.lookDetailImg);
            jsonObject.put("bgSunShine",entity.bgSunShine);
            jsonObject.put("icHhCongratulations",entity.icHhCongratulations);
            jsonObject.put("actionType",entity.actionType);
            jsonObject.put("closeShow",entity.closeShow);
            // For the String fields, put with a null value removes the mapping, so strings that
            // were never set are left out rather than written as null; int fields are always
            // present.
            jsonObject.put("showFullScreenTip",entity.showFullScreenTip);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // toString gives compact JSON; after a caught exception the keys added so far are still
        // returned.
        return jsonObject.toString();
    }


    /**
     * 显示全屏
     */
    public String showFullScreenTip;


    /************************   【 弹框 】 ******************************/
    /************************   【 弹框 】 ******************************/

    /**
     * 弹框底部左侧图片
     */
    public String p2OnebelowLeftImg;

    /*顶部图*/
    public String p2OneImgTop;

    /*中间大图*/
    public String p2OneImgMainBg;

    /**底部按钮右侧图标*/
    public String p2OneBelowRightImg;

    /**弹窗中间文字*/
    public String p2OneBelowMiddleMsg;

    /**弹窗按钮背景、按钮文字*/
    public String p2OneButtonImg;

}
