package com.jalbedor.login.ui.check;

import android.app.Activity;

/**
 * Sign-in hook of the member centre, named by the "clsName" extra and made by reflection, so an
 * implementation needs a public no-argument constructor. checkPermission starts the host app's
 * sign-in (its result comes back to the member centre with request code 10010).
 */
public interface NetworkChecker {

    boolean isEnabled();

    void prepare(Activity activity);

    boolean checkPermission(Activity activity);
}
