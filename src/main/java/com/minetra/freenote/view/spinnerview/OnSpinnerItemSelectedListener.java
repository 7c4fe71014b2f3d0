/*
 * Called with the spinner itself once a picked row is already shown.
 */
package com.minetra.freenote.view.spinnerview;

import android.view.View;

public interface OnSpinnerItemSelectedListener {
    void onItemSelected(NiceSpinner parent, View view, int position, long id);
}
