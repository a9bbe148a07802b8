/*
 * Exercises MainActivity's WebView shell, with Robolectric shadows in place of a device's web
 * engine. Tests call the WebViewClient and WebChromeClient the activity installed, then check
 * loaded URLs, started intents and the default SharedPreferences. Before each test an encrypted
 * username and password are stored, as after a login, and connectivity is set online. open()
 * builds the activity and drops the intents it started while opening, so later checks see only
 * what the test itself triggered.
 */
package com.example.digitalassessment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The same default preferences file the app reads and writes, so tests can seed it and inspect
     * it.
     */
    private final SharedPreferences stored = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    @Before
    public void storeUser() {
        // commit() writes synchronously, so the values are there before the activity is built.
        stored.edit().putString("username", "dXNlcg==").putString("password", "cG/z+w==").commit();
        Network.setOnline(true);
    }

    // The app as it opens the web app; the start's permission request is left aside.
    private static ActivityController<MainActivity> open() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(controller.get()).clearNextStartedActivities();
        return controller;
    }

    private static String startedClass(Activity activity) {
        // Takes and removes the next started intent; if nothing was started this throws, so
        // callers use it only where a screen must have opened.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void webAppOpensTheStoredLoginAndFollowsLinks() {
        MainActivity activity = open().get();
        CustomUtility urls = activity.customUtility;
        ShadowWebView web = shadowOf(activity.wvMain);
        WebViewClient client = web.getWebViewClient();
        // The stored values go out URL-encoded as query parameters: = becomes %3D, / becomes %2F
        // and + becomes %2B, so dXNlcg== becomes dXNlcg%3D%3D.
        assertEquals(urls.loginUrl + "?email=dXNlcg%3D%3D&password=cG%2Fz%2Bw%3D%3D", web.getLastLoadedUrl());

        // A URL off the app's server is handed to a browser with ACTION_VIEW and returns true, so
        // the WebView doesn't load it, and it isn't remembered as latesturl.
        assertTrue(client.shouldOverrideUrlLoading(activity.wvMain, "https://elsewhere.example/"));
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://elsewhere.example/", browser.getDataString());
        assertNull(stored.getString("latesturl", null));
        // From here on, starting an intent that no activity resolves throws. The next assertion
        // shows the client still returns true for such a link without an exception escaping.
        shadowOf(activity.getApplication()).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(activity.wvMain, "unhandled:link"));

        // A page on the app's own server loads in the WebView and is saved as latesturl for a
        // later reopen. The loader shows until onPageFinished hides it.
        String page = urls.baseUrl + "index.php/Nilai";
        client.shouldOverrideUrlLoading(activity.wvMain, page);
        assertEquals(page, web.getLastLoadedUrl());
        assertEquals(page, stored.getString("latesturl", null));
        assertEquals(View.VISIBLE, activity.vlMain.getVisibility());
        client.onPageFinished(activity.wvMain, page);
        assertEquals(View.GONE, activity.vlMain.getVisibility());
        // An error with a null error object on a subresource (isForMainFrame false) is ignored.
        // After 5 seconds, the delay that opens NotConnectedActivity in the next test, nothing has
        // been started.
        client.onReceivedError(activity.wvMain, new Subresource(), null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // When the WebView can go back, Back is consumed and becomes exactly one goBack.
        web.setCanGoBack(true);
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, web.getGoBackInvocations());

        // The logout URL is intercepted: it opens LoginActivity, clears the stored username and
        // finishes this activity.
        assertTrue(client.shouldOverrideUrlLoading(activity.wvMain, urls.logoutUrl));
        assertEquals(LoginActivity.class.getName(), startedClass(activity));
        assertNull(stored.getString("username", null));
        assertTrue(activity.isFinishing());
    }

    /**
     * An image request that isn't the main frame, used to show that subresource errors don't leave
     * the page.
     */
    static class Subresource implements WebResourceRequest {
        @Override public Uri getUrl() { return Uri.parse("https://app-server.example/logo.png"); }
        @Override public boolean isForMainFrame() { return false; }
        @Override public boolean isRedirect() { return false; }
        @Override public boolean hasGesture() { return false; }
        @Override public String getMethod() { return "GET"; }
        @Override public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
    }

    @Test
    public void latestPageReopensAndAnOfflineOrSlowPageOpensNotConnected() {
        // Set after storeUser, so the activity opens this page instead of the login URL.
        stored.edit().putString("latesturl", "https://app-server.example/index.php/Nilai").commit();
        ActivityController<MainActivity> controller = open();
        MainActivity activity = controller.get();
        assertEquals("https://app-server.example/index.php/Nilai", shadowOf(activity.wvMain).getLastLoadedUrl());

        // No onPageFinished arrives here, so after 5 seconds the load counts as failed and
        // NotConnectedActivity starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertEquals(NotConnectedActivity.class.getName(), startedClass(activity));

        Network.setOnline(false);
        // Offline, even the app's own base URL is intercepted and sends the user to
        // NotConnectedActivity.
        assertTrue(shadowOf(activity.wvMain).getWebViewClient().shouldOverrideUrlLoading(activity.wvMain, activity.customUtility.baseUrl));
        assertEquals(NotConnectedActivity.class.getName(), startedClass(activity));

        // Destroying the activity clears the stored username, as logout does.
        controller.destroy();
        assertNull(stored.getString("username", null));
    }

    /**
     * Records what the chrome client grants or denies; it always asks for video capture only, so a
     * grant hands back exactly that array.
     */
    static class Request extends PermissionRequest {
        final Uri origin;
        String[] granted;
        boolean denied;

        Request(String origin) { this.origin = Uri.parse(origin); }
        @Override public Uri getOrigin() { return origin; }
        @Override public String[] getResources() { return new String[] {RESOURCE_VIDEO_CAPTURE}; }
        @Override public void grant(String[] resources) { granted = resources; }
        @Override public void deny() { denied = true; }
    }

    @Test
    public void pageFileFieldAndPermissionsGoThroughTheChromeClient() throws Exception {
        // Installed before the chooser result comes back, so FileChooserParams.parseResult has an
        // engine to call.
        WebViewEngine.install();
        MainActivity activity = open().get();
        // Opening asks for camera and document permissions; the request is still visible although
        // open() cleared the started intents.
        assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions)
                .containsAll(Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.MANAGE_DOCUMENTS)));
        WebChromeClient chrome = shadowOf(activity.wvMain).getWebChromeClient();

        // A one-slot array, so the lambda below can store the picked URIs.
        Uri[][] picked = new Uri[1][];
        Intent chooser = new Intent(Intent.ACTION_GET_CONTENT).setType("*/*");
        // The intent from the params' createIntent is started for a result. Returning true tells
        // the WebView the callback will be answered.
        assertTrue(chrome.onShowFileChooser(activity.wvMain, uris -> picked[0] = uris, new WebChromeClient.FileChooserParams() {
            @Override public int getMode() { return MODE_OPEN; }
            @Override public String[] getAcceptTypes() { return new String[] {"*/*"}; }
            @Override public boolean isCaptureEnabled() { return false; }
            @Override public CharSequence getTitle() { return null; }
            @Override public String getFilenameHint() { return null; }
            @Override public Intent createIntent() { return chooser; }
        }));
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertSame(chooser, request.intent);
        Uri file = Uri.parse("content://documents/report.pdf");
        // RESULT_OK with a data URI is parsed into a one-element array and handed to the page's
        // callback.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(file));
        assertArrayEquals(new Uri[] {file}, picked[0]);

        Request own = new Request("https://app-server.example");
        Request other = new Request("https://elsewhere.example");
        // A request from the app's own origin is granted its resources; a request from any other
        // origin is denied.
        chrome.onPermissionRequest(own);
        chrome.onPermissionRequest(other);
        assertArrayEquals(new String[] {PermissionRequest.RESOURCE_VIDEO_CAPTURE}, own.granted);
        assertFalse(own.denied);
        assertNull(other.granted);
        assertTrue(other.denied);
    }

    @Test
    public void connectivityBroadcastReachesTheRegisteredReceiver() {
        MainActivity activity = open().get();
        // A real broadcast is sent, so this checks the receiver the activity registered rather
        // than a direct call to it.
        Intent broadcast = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);

        activity.sendBroadcast(broadcast);
        // Broadcasts are delivered on the main looper, so it is idled before checking. Online,
        // nothing starts; offline, NotConnectedActivity opens.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());

        Network.setOnline(false);
        activity.sendBroadcast(broadcast);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(NotConnectedActivity.class.getName(), startedClass(activity));
    }
}
