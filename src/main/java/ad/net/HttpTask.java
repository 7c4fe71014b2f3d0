/*
 * Background task that performs one HttpRequest and reports the outcome to an HttpCallback.
 * doInBackground opens the connection through HttpConnector, reads the body as UTF-8 text and
 * publishes a progress code with its payload; onProgressUpdate turns code 4 into onSuccess and
 * code 3 into onFailure. The task itself always returns null, so results travel only through
 * progress updates.
 */
package ad.net;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.ConnectException;
import java.net.HttpURLConnection;

public class HttpTask<T> extends BackgroundTask<Object, Object, Object>
{
    /**
     * May be null, in which case results are dropped.
     */
    public HttpCallback<T> listener;
    
    public HttpTask(final HttpCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onProgressUpdate(final Object... array)
    {
        // The first element is the progress code: 1 marks the start and has no case, 3 carries
        // throwable, status code and message, and 4 carries the response text.
        final int value = Integer.valueOf(String.valueOf(array[0]));
        switch (value) {
            case 4: {
                if (this.listener != null) {
                    try {
                        this.listener.onSuccess((T)array[1]);
                    }
                    catch (Exception ex) {
                        // Failures inside the callback are ignored.
                    }
                }
                break;
            }
            case 3: {
                if (this.listener != null) {
                    try {
                        this.listener.onFailure((Throwable)array[1], (Integer)array[2], (String)array[3]);
                    }
                    catch (Exception ex2) {
                        // Failures inside the callback are ignored.
                    }
                }
                break;
            }
        }
        super.onProgressUpdate(array);
    }
    
    @Override
    public Object doInBackground(final Object... p0) {
        final Context context;
        final HttpRequest request;
        // Accepts either context and request, or a request alone with no context; any other
        // argument shape returns at once with no callback.
        if (p0.length >= 2 && p0[0] instanceof Context && p0[1] instanceof HttpRequest) {
            context = (Context)p0[0];
            request = (HttpRequest)p0[1];
        }
        else {
            if (p0.length != 1 || !(p0[0] instanceof HttpRequest)) {
                return null;
            }
            request = (HttpRequest)p0[0];
            context = null;
        }

        if (request != null) {
            // Time is passed in whole seconds, e.g. 12345 ms becomes 12.
            request.setTimestamp(System.currentTimeMillis() / 1000L);
            final String url = request.getUrl();
            
            Log.w("HTTP THREAD", "=======================================");
            Log.w("HTTP THREAD", request.getClass().toString());
            Log.w("HTTP THREAD", url);
            Log.w("HTTP THREAD", "=======================================");
            
            this.publishProgress(1);
            
            InputStream inputStream = null;
            BufferedReader bufferedReader = null;
            try {
                final HttpURLConnection connection = HttpConnector.openConnection(context, request);
                final int responseCode = connection.getResponseCode();
                // Any status from 300 up counts as failure; by now HttpConnector has already
                // followed 301 and 302.
                if (responseCode >= 300) {
                    this.publishProgress(3, new ConnectException(), responseCode, "service response error code: " + responseCode);
                    connection.disconnect();
                }
                else {
                    inputStream = connection.getInputStream();
                    bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                    final StringBuffer sb = new StringBuffer();
                    String line;
                    // readLine drops line breaks, so a body of a and b on separate lines arrives
                    // as ab.
                    while ((line = bufferedReader.readLine()) != null) {
                        sb.append(line);
                    }
                    this.publishProgress(4, sb.toString());
                }
            }
            catch (Exception candidate) {
                candidate.printStackTrace();
                // Exceptions from connecting or reading report status 0 with the exception's
                // message, which may be null.
                this.publishProgress(3, candidate, 0, candidate.getMessage());
            }
            finally {
                // Both the reader and its underlying stream are closed, with close failures
                // ignored.
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    }
                    catch (IOException ex4) {}
                }
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    }
                    catch (IOException ex5) {}
                }
            }
        }
        return null;
    }
}
