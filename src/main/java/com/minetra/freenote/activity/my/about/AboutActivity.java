/*
 * About screen. initViews binds the title bar and the version text, reads the app's version name
 * from the package manager and wires three entries. Help opens HelpActivity. The user agreement
 * and privacy entries go through openPage, which starts the app's web view activity with the page
 * address in the "url" extra.
 */
package com.minetra.freenote.activity.my.about;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.sf.jiduoduo.R;
import com.minetra.freenote.activity.home.CommonWebViewActivity;
import com.minetra.freenote.activity.my.about.help.HelpActivity;
import com.minetra.freenote.base.BaseActivity;
import com.minetra.freenote.support.ServerConfig;
import com.minetra.freenote.view.freenote_bar.AbsFreenoteBar;
import com.minetra.freenote.view.freenote_bar.FreenoteNavigationBar;

/**
 * 关于: app name and version, with the help page and the two agreements (the same pages the
 * login screen links to), served from the app's server address.
 */
public class AboutActivity extends BaseActivity {

    FreenoteNavigationBar about_bar;
    TextView about_version;

    @Override
    public int getLayout() {
        return R.layout.activity_about;
    }

    @Override
    public void initViews() {
        about_bar = findViewById(R.id.about_bar);
        about_version = findViewById(R.id.about_version);
        about_bar.setmOnActionListener(new AbsFreenoteBar.OnActionListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            // The bar's save action does nothing here.
            @Override
            public void onSaveClick() {

            }
        });
        // Starts empty, so a failed lookup shows only the app name followed by " V".
        String version = "";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // For example, version 2.1.0 reads as the app name followed by " V2.1.0".
        about_version.setText(getString(R.string.app_name) + " V" + version);

        findViewById(R.id.about_help).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AboutActivity.this, HelpActivity.class));
            }
        });
        findViewById(R.id.about_user_agreement).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The path is appended directly to ServerConfig.url(), with no separator added.
                openPage(ServerConfig.url() + "content/agreement/user_agreement.html");
            }
        });
        findViewById(R.id.about_privacy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is the same privacy page that PrivacyLinkListener opens from the member
                // centre.
                openPage(ServerConfig.url() + "content/agreement/privacy_agreement.html");
            }
        });
    }

    private void openPage(String url) {
        Intent intent = new Intent(this, CommonWebViewActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }
}
