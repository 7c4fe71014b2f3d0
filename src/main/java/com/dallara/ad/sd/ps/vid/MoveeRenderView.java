/*
 * A TextureView that receives the video's pixel size from VideoPlayerCore and sets a transform
 * matrix to mimic ImageView scale types. FIT_XY, the default, keeps the stretched default
 * transform.
 */
package com.dallara.ad.sd.ps.vid;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.TextureView;
import android.widget.ImageView;

import com.dallara.ad.sd.ps.vid.api.VideoSizeListener;

public class MoveeRenderView extends TextureView implements VideoSizeListener {

    public MoveeRenderView(Context context) {
        super(context);
    }

    public MoveeRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MoveeRenderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_XY;

    public void setScaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    @Override
    public void onVideoSizeChanged(int videoWidth, int videoHeight) {
        if (scaleType == ImageView.ScaleType.FIT_XY){
            return;
        }
        //先判断根据什么计算缩放
        float widthScale = getWidth() * 1f / videoWidth;
        float heightScale = getHeight() * 1f / videoHeight;
        float scale = 0f;
        if (scaleType == ImageView.ScaleType.FIT_CENTER || scaleType == ImageView.ScaleType.CENTER_INSIDE) {
            scale = Math.min(widthScale, heightScale);
        } else {
            // Scale types other than the fit, inside and crop cases show the video at its native
            // pixel size, centered.
            scale = 1f;
        }
        if(scaleType == ImageView.ScaleType.CENTER_INSIDE && scale > 1){
            scale = 1;
        }else if(scaleType == ImageView.ScaleType.CENTER_CROP){
            scale = Math.max(widthScale, heightScale);
        }
        Matrix matrix = new Matrix();
        //先移动到中间
        matrix.preTranslate((getWidth() - videoWidth) / 2, (getHeight() - videoHeight) / 2);
        matrix.preScale(videoWidth * 1f / getWidth(), videoHeight * 1f / getHeight());
        matrix.postScale(scale, scale, getWidth() / 2, getHeight() / 2);
        setTransform(matrix);
        postInvalidate();
    }
}
