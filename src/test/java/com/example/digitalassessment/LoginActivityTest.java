/*
 * Drives LoginActivity under Robolectric against a local HTTP server that is started fresh for
 * each test, with the activity's URLs moved onto that server's port. Each test fills the
 * activity's fields and clicks. It then reads the next started intent, the failure label, the
 * latest toast or the default SharedPreferences. The login helper ties this together: it clicks,
 * pumps the main looper until a screen starts or the failure label shows, and returns the started
 * intent, or null.
 */
package com.example.digitalassessment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private HttpServer server;
    private LoginActivity activity;

    @Before
    public void openLogin() throws Exception {
        // Port 0 lets the system pick a free port, so the port in use is read back from the
        // server's address below.
        server = SchoolServer.start(0);
        // Each test starts online; only offlineOrUnreachableServerOpensNotConnected turns the
        // network off.
        Network.setOnline(true);
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Repoints the activity's own customUtility before any test clicks, so its requests reach
        // this server.
        Network.pointAt(activity.customUtility, server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private Intent login(String email, String password) throws Exception {
        activity.etUsername.setText(email);
        activity.etPassword.setText(password);
        activity.btLogin.performClick();
        // Volley answers on its own threads, so the looper is pumped until either outcome appears;
        // peekNextStartedActivity leaves the intent in place for the next line to take.
        Network.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null || activity.lbFailed.isShown());
        // Null when the login failed, since nothing was started.
        return shadowOf(activity).getNextStartedActivity();
    }

    private String stored(String key) {
        return PreferenceManager.getDefaultSharedPreferences(activity).getString(key, null);
    }

    @Test
    public void goodCredentialsAreStoredEncryptedAndOpenTheWebApp() throws Exception {
        assertEquals(MainActivity.class.getName(), login("guru@sekolah.sch.id", "guru+2024").getComponent().getClassName());
        // Stored values are getEncryptedValue's output with surrounding whitespace trimmed, so the
        // same call builds the expectation.
        assertEquals(activity.customUtility.getEncryptedValue("guru@sekolah.sch.id").trim(), stored("username"));
        assertEquals(activity.customUtility.getEncryptedValue("guru+2024").trim(), stored("password"));
        // With the box unchecked, the remember key is stored as an empty string rather than left
        // absent.
        assertEquals("", stored("remember"));

        // Checking the box and logging in again overwrites the key with the word remember.
        activity.cbRemember.setChecked(true);
        assertEquals(MainActivity.class.getName(), login("guru@sekolah.sch.id", "guru+2024").getComponent().getClassName());
        assertEquals("remember", stored("remember"));
    }

    @Test
    public void wrongPasswordShowsFailureUntilTyping() throws Exception {
        assertNull(login("siswa@sekolah.sch.id", "salah"));
        assertEquals(View.VISIBLE, activity.lbFailed.getVisibility());
        assertEquals(activity.getColor(R.color.red), activity.etUsername.getCurrentTextColor());
        assertEquals(activity.getColor(R.color.red), activity.etPassword.getCurrentTextColor());
        // A failed login stores nothing.
        assertNull(stored("username"));

        // Typing in a field hides the label and restores the normal colour of both fields; the
        // username field is checked here although only the password changed.
        activity.etPassword.setText("rahasia123");
        assertEquals(View.GONE, activity.lbFailed.getVisibility());
        assertEquals(activity.getColor(R.color.mediatama_blue), activity.etUsername.getCurrentTextColor());
    }

    @Test
    public void emptyEmailIsRefusedBeforeSending() throws Exception {
        // Only the password is filled, so the empty email is refused before any request goes out:
        // a toast, a red email field and a loader that stays hidden.
        activity.etPassword.setText("rahasia123");
        activity.btLogin.performClick();
        assertEquals("Isian email masih kosong!", ShadowToast.getTextOfLatestToast());
        assertEquals(activity.getColor(R.color.red), activity.etUsername.getCurrentTextColor());
        assertEquals(View.GONE, activity.vlLoader.getVisibility());
    }

    @Test
    public void offlineOrUnreachableServerOpensNotConnected() throws Exception {
        // First case: the device reports no network. Second case: the device is online but the
        // server is stopped, so the request fails. Both cases open NotConnectedActivity and store
        // nothing.
        Network.setOnline(false);
        assertEquals(NotConnectedActivity.class.getName(), login("siswa@sekolah.sch.id", "rahasia123").getComponent().getClassName());

        Network.setOnline(true);
        server.stop(0);
        assertEquals(NotConnectedActivity.class.getName(), login("siswa@sekolah.sch.id", "rahasia123").getComponent().getClassName());
        assertNull(stored("username"));
    }

    @Test
    public void registerAndForgotPasswordOpenTheBrowser() {
        // Both buttons open a customUtility URL in a browser; after pointAt these URLs are on the
        // local server's port.
        activity.btRegister.performClick();
        Intent register = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, register.getAction());
        assertEquals(activity.customUtility.registerUrl, register.getDataString());

        activity.btForgot.performClick();
        Intent forgot = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, forgot.getAction());
        assertEquals(activity.customUtility.forgotPasswordUrl, forgot.getDataString());
    }
}
