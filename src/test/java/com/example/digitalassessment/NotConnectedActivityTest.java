/*
 * Checks NotConnectedActivity's retry button. Each click shows the loader, and after one second of
 * looper time a screen starts only if the device is online. The screen is LoginActivity or
 * MainActivity, depending on whether a username is stored.
 */
package com.example.digitalassessment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class NotConnectedActivityTest {
    private NotConnectedActivity activity;

    private String retry() {
        activity.btCobaLagi.performClick();
        assertEquals(View.VISIBLE, activity.vlTry.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Null when the retry started nothing, as while still offline.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void retryWaitsASecondThenOpensTheScreenForTheStoredUser() {
        Network.setOnline(false);
        activity = Robolectric.buildActivity(NotConnectedActivity.class).setup().get();
        assertNull(retry());
        assertEquals(View.GONE, activity.vlTry.getVisibility());

        Network.setOnline(true);
        assertEquals(LoginActivity.class.getName(), retry());
        // Any stored username is enough to go to MainActivity.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("username", "dXNlcg==").commit();
        assertEquals(MainActivity.class.getName(), retry());
    }
}
