/*
 * Hosts a web page container chosen from the launch intent and forwards the activity lifecycle to
 * it. onCreate builds an AdWebContainer when the interactive extra is 1 and a WebContainer
 * otherwise, but only for type h5; any other type finishes at once. Later intents with type h5 are
 * handed to the existing page, and back presses go to the page first.
 */
package com.dallara.ad.clear;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import ad.loader.AdContainer;
import ad.webview.browser.AdWebContainer;
import ad.webview.browser.WebContainer;

public class H5Activity extends Activity  {
    public AdContainer page;
    public int interactiveMode = 0;

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if(intent == null || page == null){
            return;
        }

        // Intents of any other type are ignored and the current page stays unchanged.
        String type = intent.getStringExtra("type");
        if(("h5".equals(type) && page instanceof WebContainer)
                || ("h5".equals(type) && page instanceof AdWebContainer)){
            if(page != null){
                page.handleIntent(intent);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if(intent == null){
            finish();
            return;
        }

        String type = intent.getStringExtra("type");
        // A missing interactive extra defaults to 0, which picks the plain WebContainer.
        interactiveMode = intent.getIntExtra("interactive", 0);

        if("h5".equals(type)){
            if(interactiveMode == 1){
                page = new AdWebContainer(this);
            }else{
                page = new WebContainer(this);
            }
        }

        // A missing or non-h5 type leaves page null.
        if(page == null){
            finish();
            return;
        }

        setContentView( page.getView() );

        page.handleIntent( intent );
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(page != null){
            page.onDestroy();
        }

        // The utilcode helper clears input method references to this activity after the page is
        // destroyed.
        com.blankj.utilcode.util.KeyboardUtils.fixSoftInputLeaks(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the page takes the key (it went back in its own history), the activity's default
        // handling is skipped.
        if(keyCode == KeyEvent.KEYCODE_BACK && page != null && page.onBackPressed()){
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();

        if(page != null){
            page.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if(page != null){
            page.onResume();
        }
    }
}
