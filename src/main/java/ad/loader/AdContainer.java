package ad.loader;

import android.content.Intent;
import android.view.View;

/** A page hosted by the ad SDK's activities (H5Activity, PxActivity). */
public interface AdContainer {

    View getView();

    void handleIntent(Intent intent);

    void onResume();

    void onPause();

    void onDestroy();

    /** Handles the back key; true when the page used it. */
    boolean onBackPressed();
}
