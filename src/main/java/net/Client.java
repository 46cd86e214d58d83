/*
 * Each get wraps the url and callback in a Call and starts a new thread that runs execute. execute
 * tries the request up to Constants.defaultRetryLimit times. It returns the first success as a
 * TaskDispatcher holding the call and a Response, or else one holding the call and the last
 * exception. That dispatcher is what ThreadUtils.runOnUiThread receives.
 */
package net;

import androidx.browser.trusted.TaskDispatcher;

import com.torvotia.general.Constants;
import com.torvotia.general.utils.LogUtils;
import com.torvotia.general.utils.ThreadUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

// HTTP GET on a background thread; the result reaches the callback on the main looper.
public class Client {

    private static final String TAG = "Client.";

    public interface Callback {
        void onSuccess(Response response);

        void onFailure(ApiError error);
    }

    public static class Call {
        public final Callback callback;
        private final String url;

        public Call(String url, Callback callback) {
            this.url = url;
            this.callback = callback;
        }
    }

    public static void get(String url, Callback callback) {
        Call call = new Call(url, callback);
        // execute finishes on the new thread before runOnUiThread is called, so every blocking
        // connect and read stays off the main thread.
        new Thread(() -> ThreadUtils.runOnUiThread(execute(call))).start();
    }

    private static TaskDispatcher execute(Call call) {
        Exception error = null;
        // Attempts are counted from 1 only for the log line; with a limit of zero or less no
        // request is made and the dispatcher gets a null error.
        for (int i = 1; i <= Constants.defaultRetryLimit; i++) {
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(call.url).openConnection();
                // defaultTimeout is in seconds and both setters take milliseconds, so a setting of
                // 10 becomes 10000 ms for connecting and again for each read.
                conn.setConnectTimeout(Constants.defaultTimeout * 1000);
                conn.setReadTimeout(Constants.defaultTimeout * 1000);
                // getInputStream throws for 4xx and 5xx statuses, so those replies land in the
                // catch and are retried like network failures.
                try (InputStream in = conn.getInputStream()) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buf = new byte[4096];
                    // read returns -1 at end of stream, which ends the loop; the whole body is
                    // gathered in memory and then decoded as UTF-8.
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                    }
                    return new TaskDispatcher(call, new Response(conn.getResponseCode(), out.toString("UTF-8")));
                }
            } catch (Exception e) {
                LogUtils.e(TAG + "try " + i + " of " + call.url + " failed: " + e);
                error = e;
            }
        }
        return new TaskDispatcher(call, error);
    }
}
