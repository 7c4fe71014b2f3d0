/*
 * An ad container view that drives an ExposureChecker and reports a display exposure through the
 * ad instance. The constructor taking a container replaces that container's children with this
 * view; load() resets the checker's flags and restarts its handler, and the window, screen and
 * detach callbacks keep the checker's screenOn, windowAttached and stopped flags current. When the
 * checker calls onVisibilityChanged2 with true, the view builds show parameters from dataStore,
 * adds adInstance fields to them, reports them and stops the checker. destroy() clears both data
 * stores and cancels the ad's reward timers and handler messages.
 */
package com.dallara.ad.clear;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import ad.render.view.NativeRenderAd;

import com.dallara.ad.exposure.ExposureChecker;
import com.dallara.ad.model.AdActionListener;
import com.dallara.ad.model.AdController;
import com.dallara.ad.model.AdLoader;
import com.dallara.ad.model.AdResponse;
import com.dallara.ad.exposure2.AdDataStore;
import com.dallara.ad.exposure2.ExposureMarker;

import org.json.JSONObject;

/**
 * 广告布局容器，可见时上报一次曝光
 */
public class AdLayoutView extends RelativeLayout implements AdLoader, ExposureChecker.VisibilityListener {
    /** 父容器 */
    public ViewGroup parentContainer;
    /** 广告实例 */
    public NativeRenderAd adInstance;
    /** 行为监听 */
    public AdActionListener actionListener;
    /** 曝光统计器 */
    public ExposureChecker exposureTracker;
    /** 数据存储对象 */
    public ExposureMarker dataStore;

    public View getView() {
        return this;
    }

    public AdLayoutView(Context context, ViewGroup container) {
        super(context);
        
        parentContainer = container;
        // The container ends up holding only this view; with a null container the view stays
        // unattached and the caller must add it.
        if(parentContainer != null){
            parentContainer.removeAllViews();
            parentContainer.addView(this);
        }
    }
        
    public AdLayoutView(Context context) {
        super(context);
    }

    public AdLayoutView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AdLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setInterval(int second) {
    }

    @Override
    public void load(AdController controller) {
        // Without a checker nothing is reset here, but the listener below is still sent code 24.
        if (exposureTracker!=null) {
            boolean locked = false;
            // Clearing stopped and visible lets a checker halted by an earlier exposure or a
            // detach start watching again.
            exposureTracker.stopped = false;
            exposureTracker.visible = false;
            View target = exposureTracker.view;
            if (target != null) {
                Context context = target.getContext();
                try {//锁屏时视为屏幕不可见
                    // The string is the standard keyguard service name; if the lookup throws,
                    // locked stays false and the screen counts as on.
                    locked = ((KeyguardManager) context.getSystemService("keyguard")).inKeyguardRestrictedInputMode();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                exposureTracker.screenOn = !locked;
            }
            Handler handler = exposureTracker.handler;
            if (handler != null) {
                // Any queued message 100 is dropped before one is sent, so repeated load calls
                // don't stack checks.
                handler.removeMessages(100);
                exposureTracker.handler.sendEmptyMessage(100);
            }
        }
        
        // Code 24 is sent on every load, whether or not a checker exists.
        if(actionListener != null){
            AdResponse resp = new AdResponse();
            resp.code = 24;
            actionListener.onResponse(resp);//上层监听
        }
    }

    @Override
    public void setActionListener(AdActionListener loadListener) {
        actionListener = loadListener;//上层的广告监听
    }
    
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (exposureTracker!=null) {
            // Halts the checker while the view is off the window; only load() clears this flag
            // again.
            exposureTracker.stopped = true;
        }
    }
    
    @Override
    public void setSubActionListener(AdActionListener clickListener) {
        // The nested listener is forwarded only when a top-level listener is already set, so
        // setActionListener must be called first.
        if(actionListener != null){
            actionListener.onNestedAction(clickListener);
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onScreenStateChanged(int screenState) {
        super.onScreenStateChanged(screenState);
        if (exposureTracker!=null) {
            // Any state other than SCREEN_STATE_ON counts as off.
            exposureTracker.screenOn = screenState == View.SCREEN_STATE_ON;
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (exposureTracker != null) {
        }
    }
    
    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (exposureTracker!=null) {
            // Only VISIBLE counts as attached; INVISIBLE and GONE both clear the flag.
            exposureTracker.windowAttached = visibility == View.VISIBLE;
        }
    }

    @Override
    public void destroy() {
        // Every step is null-guarded, so destroy() works before the ad or the store has been set.
        if (null != adInstance) {//广告对象不为空
            if (null != adInstance.renderer) {
                ((AdDataStore) adInstance.renderer).clear();
            }
            if (null != adInstance.rewardTimer) {
                // The timers are stopped first so they stop feeding the handler that is emptied
                // next.
                adInstance.rewardTimer.cancelTimers();
                adInstance.rewardTimer.cancelCountdown();
                if (null != adInstance.rewardTimer.handler) {//取消未处理的消息
                    adInstance.rewardTimer.handler.removeCallbacksAndMessages(null);
                }
            }
        }
        if (null != dataStore) {//数据存储对象不为空
            ((AdDataStore) dataStore).clear();
        }
    }

    @Override
    public void onVisibilityChanged2(boolean visible) {
        // A false call does nothing, and so does a true call without an ad or a data store; the
        // checker keeps running in those cases.
        if (visible&&null!=adInstance && null != dataStore) {//广告可见，广告对象不为空，广告数据对象不为空
            ((AdDataStore) dataStore).markShowTime();
            String showParams = ((AdDataStore) dataStore).getShowParams();//展示上报参数
            // Computed before reportExposure runs; its value gates only the code 20 callback
            // below, never the report itself.
            boolean success = ((AdDataStore) dataStore).isReported(showParams);
            JSONObject json = null;
            try {//上报参数附带该广告的基础信息
                // If showParams is not valid JSON, the outer catch nulls json and the raw string
                // is reported; if a later put fails, the fields added so far are kept.
                json = new JSONObject(showParams);
                try {
                    if (null != adInstance && null != adInstance.adData) {
                        // Interaction type 1 maps to 1; any other type maps to 0.
                        json.put("isd", adInstance.getInteractionType() == 1 ? 1 : 0);
                    }
                    if (null != adInstance && null != adInstance.adData) {
                        json.put("mi", adInstance.adData.imageUrl);
                    }
                    if (null != adInstance && null != adInstance.adData) {
                        json.put("ti", adInstance.adData.title);//标题
                    }
                    if (null != adInstance && null != adInstance.adData) {
                        json.put("de", adInstance.adData.description);//描述
                    }
                    if (null != adInstance && null != adInstance.adData) {
                        json.put("ic", adInstance.adData.iconUrl);//icon
                    }
                    if (null != adInstance && null != adInstance.adData) {
                        json.put("cu", null == adInstance.adData.creative ? "" : adInstance.adData.creative);
                    }
                    if (null != adInstance && null != adInstance.adData) {
                        json.put("pt", adInstance.release());
                    }
                } catch (Exception e) {

                }
            } catch (Exception je) {//新建jsonObject出现异常
                json = null;
            }

            // adInstance is non-null here because of the check above; this view is passed along
            // with the params.
            adInstance.reportExposure(this,
                    null == json ? showParams : json.toString());
            
            if (null != actionListener && !success) {
                AdResponse response = new AdResponse();
                response.code = 20;//广告曝光的action
                actionListener.onResponse(response);
            }
            
            if (exposureTracker != null) {
                // Stopping the checker after a report keeps it from firing again until load()
                // resets stopped.
                exposureTracker.stopped = true;
            }
        }
    }



    public int getType() {
        return 0;
    }
}
