/*
 * Launches the app's launcher activity, found through the package manager's launch intent rather
 * than by class. A username and an old latesturl are stored first. The test then advances the
 * clock two seconds and reads which screen was opened.
 */
package com.example.digitalassessment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private Intent startApp(String username) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("username", username).putString("latesturl", "http://old/").commit();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();

        // Two seconds of looper time covers the splash delay, after which the splash finishes
        // itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));

        assertTrue(splash.isFinishing());
        assertEquals("", PreferenceManager.getDefaultSharedPreferences(app).getString("latesturl", null));
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void startOpensOnboardingWithoutStoredUserAndMainScreenWithOneOrNotConnectedOffline() throws Exception {
        Network.setOnline(true);
        // An empty username counts as no stored user and opens onboarding. A non-empty one opens
        // the main screen when online and NotConnectedActivity when offline.
        assertEquals(BoardingActivity.class.getName(), startApp("").getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), startApp("user").getComponent().getClassName());
        Network.setOnline(false);
        assertEquals(NotConnectedActivity.class.getName(), startApp("user").getComponent().getClassName());
    }
}
