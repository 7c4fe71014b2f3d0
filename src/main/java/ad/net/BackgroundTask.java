package ad.net;

import android.os.AsyncTask;

/**
 * Work on a background executor with progress posted to the main thread: android.os.AsyncTask.
 */
public abstract class BackgroundTask<P, Pr, R> extends AsyncTask<P, Pr, R> {
}
