/*
 * Image-and-text banner built entirely in code. The constructor calls initViews, which sets an 80
 * dp white frame, creates the main image, title, description, icon, close button and ad tag, and
 * arranges them with RelativeLayout rules. load then binds a new AdDataStore and fills those views
 * from the NativeRenderAd. The close button hides the banner and sends a code 22 response, while a
 * click anywhere else goes to BannerHolder's click reporting.
 */
package com.dallara.ad.essent.module.banner;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ad.render.view.NativeRenderAd;

import com.dallara.ad.exposure.ExposureChecker;
import com.dallara.ad.exposure2.AdDataStore;
import com.dallara.ad.model.AdController;
import com.dallara.ad.model.AdResponse;
import com.dallara.ad.sd.ps.img.CompactImageView;
import com.sylavex.cooperativestorelib.R;

public class ImgTextBanner extends BannerHolder {

    public RelativeLayout textContainer;
    public TextView titleText, descText;
    public CompactImageView iconImage;
    public ImageView closeButton, adTagIcon;
    public CompactImageView mainImage;

    public ImgTextBanner(Context context, ViewGroup container) {
        super(context, container);
        initViews();
    }

    @Override
    public void load(AdController response) {
        // Input that is not a NativeRenderAd is ignored and the current content stays.
        if(response == null || !(response instanceof NativeRenderAd)){
            return;
        }
        super.load(response);
        adInstance = (NativeRenderAd) response;
        // Unbinding first releases the store from the previous load before a new one replaces it.
        if (dataStore != null) {
            ((AdDataStore) dataStore).unbind();
        }
        dataStore = new AdDataStore(getContext(),3,adInstance.adInfo);
        ((AdDataStore) dataStore).setContainer(parentContainer);
        ((AdDataStore) dataStore).bind(getContext());
        if (mainImage != null) {
            mainImage.setImageUrl(adInstance.creative.imageUrl);
        }
        if (iconImage != null) {
            // The icon shows the ad info logo, not the creative's icon URL.
            iconImage.setImageUrl(adInstance.adInfo.logoUrl);
        }
        if (titleText != null) {
            titleText.setText(adInstance.creative.title);
        }
        if (descText != null) {
            descText.setText(adInstance.creative.description);
        }
    }

    public void initViews() {
        exposureTracker = new ExposureChecker(this,this);
        // Clicks on the banner body go to BannerHolder.onClick.
        setOnClickListener(this);
        float dp = getContext().getResources().getDisplayMetrics().density;
        int SCREEN_WIDTH = getContext().getResources().getDisplayMetrics().widthPixels;
        ViewGroup.LayoutParams params = getLayoutParams();
        // Height is fixed at 80 dp, so density 2.0 gives 160 px. Existing params are edited in
        // place; otherwise new params with width -1 (MATCH_PARENT) are set.
        if (params != null) {
            params.height = (int) (80 * dp);
        } else {
            this.setLayoutParams(new ViewGroup.LayoutParams(-1, ((int) (80 * dp))));
        }
        this.setBackgroundColor(Color.parseColor("#ffffff"));
        // Base margin in dp; margin / 2 is integer division and gives 5.
        int margin = 10;

        /*
         * 主要内容容器
         */
        textContainer = new RelativeLayout(getContext());

        adTagIcon = new ImageView(getContext());
        adTagIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        adTagIcon.setImageResource(R.drawable.ad_tag);

        closeButton = new ImageView(getContext());
        closeButton.setScaleType(ImageView.ScaleType.FIT_XY);
        closeButton.setImageResource(R.drawable.web_back);

        /*
         * 广告主要图片
         */
        mainImage = new CompactImageView(getContext());
        // IDs are assigned only from API 17, and the RIGHT_OF, BELOW and ALIGN_LEFT rules below
        // anchor on the main image and title IDs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            mainImage.setId(View.generateViewId());
        }
        mainImage.setImageLoadListener(this);
        mainImage.setScaleType(ImageView.ScaleType.FIT_XY);

        /*
         * 广告文字信息:标题,描述及IconUrl
         */
        titleText = new TextView(getContext());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            titleText.setId(View.generateViewId());
        }
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        titleText.setTextColor(Color.parseColor("#1f2022"));
        titleText.setSingleLine();
        titleText.setEllipsize(TextUtils.TruncateAt.END);

        descText = new TextView(getContext());
        descText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        descText.setTextColor(Color.parseColor("#787878"));
        descText.setSingleLine();
        descText.setEllipsize(TextUtils.TruncateAt.END);

        iconImage = new CompactImageView(getContext());
        // The text block fills the width to the right of the main image, is centered vertically,
        // and keeps 20 dp clear on the right.
        RelativeLayout.LayoutParams textContainerParams = new RelativeLayout.LayoutParams(-1, -2);
        textContainerParams.addRule(RelativeLayout.CENTER_VERTICAL);
        textContainerParams.addRule(RelativeLayout.RIGHT_OF, mainImage.getId());
        textContainerParams.rightMargin = (int) (20 * dp);

        // The main image is 95 x 70 dp, so at density 3.0 it is 285 x 210 px. It has 10 dp side
        // margins and 5 dp top and bottom margins, and is pinned left and centered vertically.
        RelativeLayout.LayoutParams mainImageParam = new RelativeLayout.LayoutParams((int) (95 * dp), (int) (70 * dp));
        mainImageParam.addRule(RelativeLayout.CENTER_VERTICAL);
        mainImageParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        mainImageParam.leftMargin = mainImageParam.rightMargin = (int) (margin * dp);
        mainImageParam.topMargin = mainImageParam.bottomMargin = (int) ((margin / 2) * dp);

        RelativeLayout.LayoutParams titleTextParam = new RelativeLayout.LayoutParams(-2, -2);
        titleTextParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        titleTextParam.rightMargin = (int) ((margin / 2) * dp);

        RelativeLayout.LayoutParams descTextParam = new RelativeLayout.LayoutParams(-2, -2);
        // The description sits 7 dp under the title inside the text block.
        descTextParam.addRule(RelativeLayout.BELOW, titleText.getId());
        descTextParam.topMargin = (int) (7 * dp);

        RelativeLayout.LayoutParams logoParam = new RelativeLayout.LayoutParams(-2, -2);
        // The icon lines up with the main image's left edge at the bottom of the banner, 10 dp up.
        logoParam.addRule(RelativeLayout.ALIGN_LEFT, mainImage.getId());
        logoParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        logoParam.bottomMargin = (int) (margin * dp);

        // The ad tag sits in the bottom-right corner, 5 dp in from both edges.
        RelativeLayout.LayoutParams adLogoParam = new RelativeLayout.LayoutParams(-2, -2);
        adLogoParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        adLogoParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        adLogoParam.rightMargin = adLogoParam.bottomMargin = (int) ((margin / 2) * dp);

        // The close button is pinned top-right with no margins.
        RelativeLayout.LayoutParams closeButtonParams = new RelativeLayout.LayoutParams(-2, -2);
        closeButtonParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        closeButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // Title and description live in the text block, and the other views are direct children;
        // the close button and ad tag are added last, so they draw above the text block where they
        // overlap.
        textContainer.addView(titleText, titleTextParam);
        textContainer.addView(descText, descTextParam);
        addView(mainImage, mainImageParam);
        addView(iconImage, logoParam);
        addView(textContainer, textContainerParams);
        addView(closeButton, closeButtonParams);
        addView(adTagIcon, adLogoParam);

        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the whole banner, not just the button, and reports code 22 if an action
                // listener is set.
                setVisibility(View.GONE);
                if (actionListener != null) {
                    AdResponse response = new AdResponse();
                    response.code = 22;
                    actionListener.onResponse(response);
                }
            }
        });
    }
}
