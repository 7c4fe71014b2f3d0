/*
 * Shows a full-screen preview of an image file whose path arrives in the launching intent, and
 * shares that image to WeChat as a timeline post or to a chat. initView sets the colors, reads the
 * path, decodes the bitmap and wires the three buttons, and onResume decodes again only while the
 * bitmap is still null. A share request shrinks the bitmap until its pixel buffer is at most 10
 * MiB, adds a 150x150 thumbnail, and sends the request through the application's WeChat API
 * object. When the network monitor reports no connection, a toast appears and nothing is sent.
 */
package com.minetra.freenote.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dallara.ad.sd.download.AdUtils;
import com.sf.jiduoduo.R;
import com.minetra.freenote.application.FreenoteApplication;
import com.minetra.freenote.support.DensityUtils;
import com.minetra.freenote.support.ImageFileUtils;
import com.minetra.freenote.support.NetworkMonitor;
import com.minetra.freenote.view.largeimage.LargeImageView;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

import java.io.ByteArrayOutputStream;

public class ShareWXActivity extends Activity {
    @BindView(R.id.share_wx_parent)
    RelativeLayout share_wx_parent;
    @BindView(R.id.preview_view)
    LargeImageView largeImageView;
    @BindView(R.id.cir_friend)
    TextView cir_friend;
    @BindView(R.id.friend)
    TextView friend;
    @BindView(R.id.share_wx_close)
    ImageView share_wx_close;
    @BindView(R.id.share_wx_title)
    TextView share_wx_title;

    /**
     * Path from the share_src_path extra; kept so onResume can decode the file again.
     */
    private String sharePath;
    /**
     * Decoded image used by the preview and by both share buttons; null while decoding has not
     * succeeded.
     */
    private Bitmap bitmap;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        AdUtils.setStatusBarFullScreen(this, true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activty_wx_share);
        // Views must be bound before initView, which reads and sets every bound view.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // decodeFile returns null when the file cannot be decoded, so each resume retries until a
        // bitmap exists; a loaded bitmap is not decoded again.
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeFile(sharePath);
            largeImageView.setImage(bitmap);
        }
    }

    // 分享图片
    private void shareToWeChat(Bitmap source, int flag) {
            // target stays null when source is null, and then no request is sent.
            Bitmap target = null;
            if (source != null) {
                // 测量Bitmap所占用的内存
                int bytes = source.getRowBytes() * source.getHeight();
                target = source;
                // Each pass re-encodes as JPEG and decodes at half width and height in RGB_565 (2
                // bytes per pixel). For example, a 4000x3000 ARGB_8888 image takes about
                // 48,000,000 bytes, above the 10,485,760 limit; one pass gives 2000x1500 at about
                // 6,000,000 bytes and the loop ends.
                while (bytes > 10 * 1024 * 1024) {
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    target.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = 2;
                    options.inPreferredConfig = Bitmap.Config.RGB_565;
                    target = BitmapFactory.decodeByteArray(stream.toByteArray(), 0, stream.toByteArray().length, options);
                    bytes = target.getRowBytes() * target.getHeight();
                }
            }
            if (target != null) {
                WXImageObject imageObject = new WXImageObject(target);
                WXMediaMessage mediaMessage = new WXMediaMessage();
                mediaMessage.mediaObject = imageObject;
                // The thumbnail is scaled to exactly 150x150, so the aspect ratio is not kept, and
                // then compressed to bytes by ImageFileUtils.
                mediaMessage.thumbData = ImageFileUtils.compressBitmap(Bitmap.createScaledBitmap(target, 150, 150, true), true);
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = ImageFileUtils.generateFileName("");
                req.message = mediaMessage;
                // flag is the WeChat scene: WXSceneTimeline from the circle button, WXSceneSession
                // from the friend button.
                req.scene = flag;
                // FreenoteApplication.api must already be set when a share button is tapped, or
                // this call throws.
                FreenoteApplication.api.sendReq(req);
            }
    }

    public void initView() {
        // Night mode picks a dark gray background with white title text; otherwise a light
        // background with dark text.
        if (DensityUtils.isNightMode) {
            share_wx_parent.setBackgroundColor(Color.parseColor("#656565"));
            share_wx_title.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            share_wx_parent.setBackgroundColor(Color.parseColor("#F4F4F4"));
            share_wx_title.setTextColor(Color.parseColor("#333333"));
        }
        Intent intent = getIntent();
        sharePath = intent.getStringExtra("share_src_path");
        bitmap = BitmapFactory.decodeFile(sharePath);
        largeImageView.setImage(bitmap);
        cir_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same connectivity check guards both share buttons; only the scene passed
                // differs.
                if (NetworkMonitor.getInstance().isConnected()) {
                    shareToWeChat(bitmap, SendMessageToWX.Req.WXSceneTimeline);
                } else {
                    Toast.makeText(ShareWXActivity.this, "网络未连接", Toast.LENGTH_SHORT).show();
                }
            }
        });
        friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NetworkMonitor.getInstance().isConnected()) {
                    shareToWeChat(bitmap, SendMessageToWX.Req.WXSceneSession);
                } else {
                    Toast.makeText(ShareWXActivity.this, "网络未连接", Toast.LENGTH_SHORT).show();
                }
            }
        });
        share_wx_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
