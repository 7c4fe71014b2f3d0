/*
 * On click, hides the container given at construction, together with every view inside it.
 */
package com.jalbedor.localadsdk.controller;

import android.view.View;
import android.view.ViewGroup;

class CloseClickListener implements View.OnClickListener {

    final ViewGroup container;

    CloseClickListener(AdManager gdtController, ViewGroup container) {
        this.container = container;
    }
    @Override
    public void onClick(View v) {
        container.setVisibility(View.GONE);
    }
}
