/*
 * Checks connectivity in two ways. isConnectedToNetwork asks the system ConnectivityManager
 * whether the active network claims internet capability. The two isServerAvailable variants
 * instead send a real HTTP request and count only status 200 as reachable. Both probes run off the
 * calling thread: one returns a Future and the other reports through a TaskCallback. They share
 * the same timeouts and log half of the measured elapsed time.
 */
package com.zalvador.pos.networking.appconnction;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.util.Log;

import com.zalvador.pos.PosApplication;
import com.zalvador.pos.networking.ServerSetting;
import com.zalvador.pos.viewmodels.callbacks.TaskCallback;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class ConnectivityHelper {

    /**
     * Default address handed to ServerSetting.url whenever a probe has no explicit URL to test.
     */
    private static final String BASE_URL = "https://www.google.com";
    /**
     * Applied separately to connecting and to reading, so one probe can wait up to about 5 s in
     * each phase.
     */
    private static final int TIMEOUT_MILLIS = 5000;

    /**
     * Makes no request and reports only what the system believes about the active network, so a
     * network with no working upstream can still return true.
     */
    public static boolean isConnectedToNetwork() {
        ConnectivityManager connectivityManager = (ConnectivityManager) PosApplication.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network network = connectivityManager.getActiveNetwork();
        // With no active network, as in airplane mode, the answer is false before any capabilities
        // are read.
        if (network == null) {
            return false;
        }
        NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
        return networkCapabilities != null
                && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    /**
     * Each call submits the probe to a new single-thread executor, so get() on the returned Future
     * blocks until a status arrives, a timeout fires or an IOException occurs. A null url falls
     * back to ServerSetting.url(BASE_URL).
     */
    public static Future<Boolean> isServerAvailable(String url) {
        return Executors.newSingleThreadExecutor().submit(() -> {
            try {
                long startTime = System.currentTimeMillis();
                URL testUrl = new URL(url == null? ServerSetting.url(BASE_URL): url);
                HttpURLConnection connection = (HttpURLConnection) testUrl.openConnection();
                connection.setConnectTimeout(TIMEOUT_MILLIS);
                connection.setReadTimeout(TIMEOUT_MILLIS);
                connection.connect();
                int responseCode = connection.getResponseCode();
                // Only exactly 200 counts, so a 204 or a redirect status yields false.
                if (responseCode == 200) {
                    long endTime = System.currentTimeMillis();
                    // Half the elapsed time is logged, e.g. 300 ms between start and status is
                    // logged as 150.
                    long diffTime = (endTime - startTime)/2;
                    Log.i("IsServerAvailable", "YES... with response-time "+ diffTime);
                    return true;
                }
                else {
                    Log.i("IsServerAvailable", "NO...");
                    return false;
                }
            } catch (IOException e) {
                return false;
            }
        });
    }


    /**
     * Runs the same probe, always against ServerSetting.url(BASE_URL), on a fresh thread. The
     * callback is invoked on that background thread, so UI work inside it has to be posted to the
     * main thread.
     */
    public static void isServerAvailable(TaskCallback<Boolean> callback) {
        new Thread(() -> {
            HttpURLConnection connection = null;
            try {
                long startTime = System.currentTimeMillis();
                URL url = new URL(ServerSetting.url(BASE_URL));
                connection = (HttpURLConnection) url.openConnection();
                connection.setConnectTimeout(TIMEOUT_MILLIS);
                connection.setReadTimeout(TIMEOUT_MILLIS);
                connection.connect();

                int responseCode = connection.getResponseCode();
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    long endTime = System.currentTimeMillis();
                    long diffTime = (endTime - startTime)/2;
                    Log.i("IsServerAvailable", "YES... with response-time "+diffTime);
                    callback.onSuccess(true); // Server is reachable
                } else {
                    Log.i("IsServerAvailable", "NO...");
                    // Any status other than HTTP_OK is reported as a generic Exception that does
                    // not carry the status code.
                    callback.onFailure(new Exception("Server in not available")); // Server is not reachable
                }
            }
            catch (IOException e) {
                Log.i("IsServerAvailable", "NO..."+e.getMessage());
                // The IOException is passed on unchanged, so the caller can tell a timeout from a
                // refused connection.
                callback.onFailure(e);
            }
            finally {
                // Runs on every outcome once openConnection has succeeded, success and failure
                // alike.
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }).start();
    }

}
