/*
 * On click, forwards the stored action and link to AdManager.handleClick. It reports an
 * "intertitial" click event only once, by changing the view's tag from "no_click" to "yes_click".
 */
package com.jalbedor.localadsdk.controller;

import android.view.View;

class InterstitialClickListener implements View.OnClickListener {
    final AdManager manager;
    final int action;
    final String link;

    InterstitialClickListener(AdManager gdtController, int action, String link) {
        this. manager = gdtController;
        this.action = action;
        this.link = link;
    }
    @Override
    public void onClick(View v) {
        manager.handleClick(action, link);
        String status = (String) v.getTag();
        if ("no_click".equals(status)) {
            v.setTag("yes_click");

            //点击上传
            AdReporter.getInstance().logEvent(2,"intertitial");
        }
    }
}
