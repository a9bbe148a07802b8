/*
 * Static helpers the activity tests share. setOnline edits Robolectric's ConnectivityManager
 * shadow, and pointAt rewrites a CustomUtility's URL fields in place. waitFor pumps the main
 * looper while a background answer is pending. Tests set connectivity before an activity is built
 * and call pointAt right after it is built, before any request goes out.
 */
package com.example.digitalassessment;

import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.function.BooleanSupplier;

// Test helpers: the device's connectivity, the school server's address, and waiting for answers.
final class Network {
    static void setOnline(boolean online) {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Both the legacy NetworkInfo and the active network's capabilities are set, so the app
        // gets the same answer whichever API it checks.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                online ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true,
                online ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        // Offline leaves the capabilities empty rather than removing the network, so a check for
        // INTERNET or VALIDATED fails.
        if (online) {
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        }
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), capabilities);
    }

    // Moves the app's own URLs onto the stand-in's address, keeping their paths.
    static void pointAt(CustomUtility customUtility, int port) {
        String base = "http://127.0.0.1:" + port + "/";
        customUtility.usernameCheckUrl = customUtility.usernameCheckUrl.replace(customUtility.baseUrl, base);
        customUtility.loginUrl = customUtility.loginUrl.replace(customUtility.baseUrl, base);
        customUtility.logoutUrl = customUtility.logoutUrl.replace(customUtility.baseUrl, base);
        customUtility.registerUrl = customUtility.registerUrl.replace(customUtility.baseUrl, base);
        customUtility.forgotPasswordUrl = customUtility.forgotPasswordUrl.replace(customUtility.baseUrl, base);
        customUtility.baseUrl = base;
    }

    // Runs the main looper until the condition holds: Volley answers on its own threads.
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // After 10 seconds this returns without throwing, and the caller's assertions report the
        // failure; the condition is checked before each 10 ms sleep.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
