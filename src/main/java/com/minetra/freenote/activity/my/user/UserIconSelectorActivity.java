/*
 * Shows the session user's avatar and name, and replaces the avatar through two activity results.
 * Request 1 returns a gallery pick, whose path is compressed and passed on through
 * IconSelectListener. Request 2 returns a Uri that saveIcon stores. saveIcon writes the local path
 * into the session user's detail and persists it, then asks the session to verify the user with
 * the server, and redraws through showUser without waiting for that answer.
 */
package com.minetra.freenote.activity.my.user;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.sf.jiduoduo.R;
import com.minetra.freenote.base.BaseActivity;
import com.minetra.freenote.bean.UserInfo;
import com.minetra.freenote.session.UserSession;
import com.minetra.freenote.support.FileCompressor;
import com.minetra.freenote.support.ImageFileUtils;
import com.minetra.freenote.view.freenote_bar.AbsFreenoteBar;
import com.minetra.freenote.view.freenote_bar.FreenoteNavigationBar;

/**
 * 个人头像: shows the signed-in user's avatar and name; "change" picks a picture from the gallery
 * (request 1), compresses it and hands it to ClipImageActivity (IconSelectListener, request 2). The
 * cropped picture becomes the user's icon, stored in the session and sent to the server.
 */
public class UserIconSelectorActivity extends BaseActivity {

    FreenoteNavigationBar user_icon_bar;
    ImageView user_icon_img;
    TextView user_icon_name;

    @Override
    public int getLayout() {
        return R.layout.activity_user_icon;
    }

    @Override
    public void initViews() {
        user_icon_bar = findViewById(R.id.user_icon_bar);
        user_icon_img = findViewById(R.id.user_icon_img);
        user_icon_name = findViewById(R.id.user_icon_name);
        user_icon_bar.setmOnActionListener(new AbsFreenoteBar.OnActionListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onSaveClick() {

            }
        });
        findViewById(R.id.user_icon_change).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, 1);
            }
        });
        showUser();
    }

    private void showUser() {
        // When logged out, only the default image is set; the name view keeps whatever text it
        // had.
        if (!UserSession.getInstance().isLoggedIn()) {
            user_icon_img.setImageResource(R.drawable.img_head);
            return;
        }
        UserInfo.DetailBean detail = UserSession.getInstance().getUser().getDetail();
        // An empty TName falls back to a fixed prefix followed by the user id.
        user_icon_name.setText(!TextUtils.isEmpty(detail.getTName()) ? detail.getTName() : "用户" + detail.getUserId());
        // A null icon stays null instead of becoming the text "null" through String.valueOf, so it
        // takes the default-image branch.
        String icon = detail.getIcon() == null ? null : String.valueOf(detail.getIcon());
        if (TextUtils.isEmpty(icon)) {
            user_icon_img.setImageResource(R.drawable.img_head);
        } else if (icon.startsWith("http")) {
            Glide.with(this).load(Uri.parse(icon)).into(user_icon_img);
        } else {
            Glide.with(this).load(icon).into(user_icon_img);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result or one with no Intent is ignored for both requests.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        if (requestCode == 1 && data.getData() != null) {
            String path = ImageFileUtils.getPathFromUri(this, data.getData());
            FileCompressor.compressFile(this, path, new IconSelectListener(this, data));
        } else if (requestCode == 2 && data.getData() != null) {
            saveIcon(data.getData());
        }
    }

    private void saveIcon(Uri uri) {
        // A file-scheme Uri already holds the path; other schemes are resolved through
        // ImageFileUtils. An empty path or a logged-out session saves nothing.
        String path = "file".equals(uri.getScheme()) ? uri.getPath() : ImageFileUtils.getPathFromUri(this, uri);
        if (TextUtils.isEmpty(path) || !UserSession.getInstance().isLoggedIn()) {
            return;
        }
        // The new path is stored and persisted locally before the server is asked. A failed verify
        // only shows a toast and leaves the local icon in place.
        UserSession.getInstance().getUser().getDetail().setIcon(path);
        UserSession.getInstance().persistUser();
        UserSession.getInstance().verifyUser(new UserSession.SessionCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFailure() {
                Toast.makeText(UserIconSelectorActivity.this, "头像同步失败", Toast.LENGTH_SHORT).show();
            }
        });
        // Runs right away, so the new picture shows even while verification is still pending.
        showUser();
    }
}
