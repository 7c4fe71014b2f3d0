/*
 * Share screen that sends a bundled image to WeChat, either to the timeline or to a chat, through
 * the API object held by FreenoteApplication. Both buttons decode the same drawable, check
 * NetworkMonitor first and show a toast instead when offline. Only the chat share sets
 * friendShare. When the activity resumes after it, RewardManager grants 2 points if its remaining
 * share count is positive, the count drops by one, the +2 badge appears and RESULT_OK is set.
 */
package com.minetra.freenote.activity.my.settings;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.sf.jiduoduo.R;
import com.minetra.freenote.application.FreenoteApplication;
import com.minetra.freenote.base.BaseActivity;
import com.minetra.freenote.manager.RewardManager;
import com.minetra.freenote.support.ImageFileUtils;
import com.minetra.freenote.support.NetworkMonitor;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.umeng.analytics.MobclickAgent;

public class ShareActivity extends BaseActivity {

    @BindView(R.id.share_back)
    LinearLayout share_back;
    @BindView(R.id.share_pengyouquan)
    ImageView share_pengyouquan;
    @BindView(R.id.share_haoyou)
    ImageView share_haoyou;
    @BindView(R.id.gold_container)
    LinearLayout gold_container;
    @BindView(R.id.gold_num)
    TextView gold_num;
    /**
     * Set before the network check, so it is true even when nothing was sent. The next onResume
     * clears it.
     */
    private boolean friendShare;

    @Override
    public int getLayout() {
        return R.layout.activity_share;
    }

    @Override
    public void initViews() {
        share_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                MobclickAgent.onEvent(getApplicationContext(), "freenote_share_back");
            }
        });

        share_pengyouquan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_share);
                if (NetworkMonitor.getInstance().isConnected()) {
                    shareImageToWeChat(bitmap, SendMessageToWX.Req.WXSceneTimeline);
                    MobclickAgent.onEvent(getApplicationContext(), "freenote_save_photo");
                } else {
                    Toast.makeText(ShareActivity.this, "无网络", Toast.LENGTH_SHORT).show();
                }

            }
        });

        share_haoyou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Marked before sending, so the reward check runs when WeChat returns control and
                // this activity resumes.
                friendShare = true;
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_share);
                if (NetworkMonitor.getInstance().isConnected()) {
                    shareImageToWeChat(bitmap, SendMessageToWX.Req.WXSceneSession);
                    MobclickAgent.onEvent(getApplicationContext(), "freenote_save_photo");
                } else {
                    Toast.makeText(ShareActivity.this, "无网络", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from sharing to a friend: the share task's points, while today's count lasts.
        if (friendShare) {
            friendShare = false;
            RewardManager rewardManager = RewardManager.getInstance();
            int count = rewardManager.getShareRewardCount();
            // With a count of 1, the score rises by 2 and the count becomes 0, so later returns
            // add nothing until the count is positive again.
            if (count > 0) {
                rewardManager.addScore(2);
                rewardManager.setShareRewardCount(count - 1);
                gold_num.setText("+2");
                gold_container.setVisibility(View.VISIBLE);
                // Tells the calling screen that a reward was granted.
                setResult(RESULT_OK, new Intent());
            }
        }
    }

    /**
     * type is a SendMessageToWX.Req scene constant: timeline for one button, chat session for the
     * other.
     */
    public void shareImageToWeChat(Bitmap bitmap, int type) {
        WXImageObject imageObject = new WXImageObject(bitmap);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObject;
        // A 150x150 scaled copy is compressed into the thumbnail, while the full bitmap travels as
        // the image payload.
        Bitmap thumbBitmap = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
        msg.thumbData = ImageFileUtils.compressBitmap(thumbBitmap, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction tag comes from ImageFileUtils.generateFileName and labels this request.
        req.transaction = ImageFileUtils.generateFileName("");
        req.message = msg;
        req.scene = type;
        FreenoteApplication.api.sendReq(req);
    }
}
