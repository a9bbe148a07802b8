/*
 * Hosts the web application in a WebView, starting either at loginUrl with the stored credentials
 * in the query or at the last in-app URL saved as "latesturl". URLs under baseUrl load in the
 * WebView and are remembered, other URLs go to external apps, and logoutUrl triggers doLogout,
 * which wipes stored data and returns to LoginActivity. A five-second timeout is armed on each
 * navigation and cancelled when a page finishes; if it fires it opens NotConnectedActivity, as do
 * main-frame load errors and network-loss callbacks from ConnectionReceiver. Page file inputs go
 * through startActivityForResult, with the pending callback held until onActivityResult delivers
 * the result. Unless "remember" was stored, onDestroy clears stored data and the cache.
 */
package com.example.digitalassessment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

public class MainActivity extends AppCompatActivity implements ConnectionReceiver.ReceiverListener {
    WebView wvMain;
    WebSettings wsMain;
    CustomUtility customUtility;
    Handler timeoutHandler;
    Runnable timeoutRunnable;
    LinearLayout vlMain;
    ProgressBar pbMain;
    /**
     * timeoutRunnable checks this flag. stopTimeoutDelayer clears it while also removing the
     * posted callback, so the runnable does nothing once loading is marked finished.
     */
    boolean timeoutChecker = true;

    /**
     * These two request codes tell onActivityResult whether a result belongs to the legacy
     * single-file chooser or to onShowFileChooser.
     */
    private static final int FILECHOOSER_RESULTCODE = 1;
    public final static int REQUEST_SELECT_FILE = 100;
    /**
     * Each callback is non-null only while its chooser is open, and is set back to null after it
     * receives a value.
     */
    private ValueCallback<Uri> uploadMsg;
    private ValueCallback<Uri[]> uploadMsgs;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // On API 21 and above, only REQUEST_SELECT_FILE is handled and other codes pass through
        // silently. Below 21, FILECHOOSER_RESULTCODE is handled and any other code shows the
        // failure toast.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if(requestCode == REQUEST_SELECT_FILE) {
                if(uploadMsgs == null) return;

                // parseResult yields null when the picker was cancelled, which tells the page that
                // no file was chosen.
                uploadMsgs.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
                // Clearing the field ensures the callback is answered exactly once, and lets the
                // next onShowFileChooser start without a pending callback.
                uploadMsgs = null;
            }
        } else if (requestCode == FILECHOOSER_RESULTCODE) {
            if(uploadMsg == null) return;

            // A cancelled picker, or one that returns no intent, delivers null to the legacy
            // callback.
            Uri uri = (intent != null && resultCode == RESULT_OK) ? intent.getData() : null;
            uploadMsg.onReceiveValue(uri);
            uploadMsg = null;
        } else {
            Toast.makeText(MainActivity.this, "Failed to open file", Toast.LENGTH_LONG).show();
        }

        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        customUtility = new CustomUtility(getApplicationContext());
        customUtility.initStoredData(getApplicationContext());
        // Registers this instance as the static receiver listener. onDestroy clears it only if it
        // still points here, so a newer MainActivity's registration is not removed.
        ConnectionReceiver.listener = this;

        // Fires five seconds after startTimeoutDelayer unless a page has finished or
        // stopTimeoutDelayer ran first.
        timeoutRunnable = new Runnable() {
            @Override
            public void run() {
                if(timeoutChecker) {
                    startActivity(new Intent(MainActivity.this, NotConnectedActivity.class));
                }
            }
        };
        // The no-argument Handler binds to the looper of the calling thread, here the main thread,
        // so the runnable can start an activity directly.
        timeoutHandler = new Handler();

        wvMain = findViewById(R.id.wvMain);
        pbMain = findViewById(R.id.pbMain);
        vlMain = findViewById(R.id.vlMain);

        wvMain.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // A finished page cancels the pending timeout and hides the loader, whichever path
                // started the load.
                stopTimeoutDelayer();
                pbMain.setVisibility(View.GONE);
                vlMain.setVisibility(View.GONE);
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError (WebView view, WebResourceRequest req, WebResourceError rerr) {
                // Only main-frame failures open NotConnectedActivity. Failed sub-resources such as
                // images or scripts are ignored.
                if(req.isForMainFrame()) {
                    startActivity(new Intent(MainActivity.this, NotConnectedActivity.class));
                }

                super.onReceivedError(view, req, rerr);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The URL is recorded before the connectivity check. A navigation that fails while
                // offline is therefore still reopened on the next onCreate, and so is logoutUrl
                // when it lies under baseUrl.
                if(url != null && url.startsWith(customUtility.baseUrl)) {
                    customUtility.setStoredData("latesturl", url);
                }

                // The loader and timeout are armed for every URL and then undone on the
                // external-link branch.
                pbMain.setVisibility(View.VISIBLE);
                vlMain.setVisibility(View.VISIBLE);
                startTimeoutDelayer();

                // The branches are checked in order: offline, then external, then logout, then
                // in-app. logoutUrl reaches its branch only if it starts with baseUrl; otherwise
                // it is opened externally like any other link.
                if(!customUtility.isInetConnected()) {
                    startActivity(new Intent(MainActivity.this, NotConnectedActivity.class));
                    return true;
                } else if (url != null && !url.startsWith(customUtility.baseUrl)) { // open web links as usual
                    pbMain.setVisibility(View.GONE);
                    vlMain.setVisibility(View.GONE);
                    stopTimeoutDelayer();

                    // If no installed app can handle the link, the exception message is shown and
                    // the WebView stays on its current page.
                    Intent externalLink = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    try {
                        startActivity(externalLink);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(MainActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                    return true;
                } else if(url != null && url.equals(customUtility.logoutUrl)) {
                    doLogout();
                    return true;
                } else {
                    // Load in-app pages in the WebView
                    view.loadUrl(url);
                    // The in-app URL has already been passed to loadUrl above. The superclass
                    // result is returned as is.
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }
        });

        wvMain.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onPermissionRequest(PermissionRequest request) {
                // Only pages whose origin has the same scheme, host and port as baseUrl get camera
                // or other resources, and then every requested resource is granted at once.
                if (isAppOrigin(request.getOrigin())) {
                    request.grant(request.getResources());
                } else {
                    request.deny();
                }
            }

            // Legacy single-file chooser limited to images. It stores the callback in uploadMsg
            // and tags the picker with FILECHOOSER_RESULTCODE.
            protected void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                MainActivity.this.uploadMsg = uploadMsg;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                try {
                    startActivityForResult(Intent.createChooser(intent, "File Explorer"), FILECHOOSER_RESULTCODE);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(MainActivity.this,  e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,  FileChooserParams fileChooserParams) {
                // A callback still pending from an earlier chooser is answered with null first, so
                // it is not left unanswered when replaced.
                if(uploadMsgs != null) {
                    uploadMsgs.onReceiveValue(null);
                    uploadMsgs = null;
                }

                uploadMsgs = filePathCallback;
                // createIntent builds the picker intent from the page's accept types and
                // multiple-selection flag.
                Intent intent = fileChooserParams.createIntent();

                try {
                    startActivityForResult(intent, REQUEST_SELECT_FILE);
                } catch (ActivityNotFoundException e) {
                    // Clearing the callback and returning false tells the WebView that no chooser
                    // was shown.
                    uploadMsgs = null;
                    Toast.makeText(MainActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
                    return false;
                }
                return true;
            }

            // Same as the two-argument openFileChooser but without an accept type. It also
            // restricts the picker to images.
            protected void openFileChooser(ValueCallback<Uri> uploadMsg) {
                MainActivity.this.uploadMsg = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                try {
                    startActivityForResult(Intent.createChooser(i,"File Chooser"), FILECHOOSER_RESULTCODE);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(MainActivity.this,  e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        });

        // JavaScript and DOM storage support the web application. With multiple windows off, links
        // targeting a new window load in this same WebView. Media may autoplay without a user
        // gesture.
        wsMain = wvMain.getSettings();
        wsMain.setJavaScriptEnabled(true);
        wsMain.setAllowFileAccess(true);
        wsMain.setAllowContentAccess(true);
        wsMain.setGeolocationEnabled(true);
        wsMain.setDomStorageEnabled(true);
        wsMain.setSupportMultipleWindows(false);
        wsMain.setBuiltInZoomControls(false);
        wsMain.setSupportZoom(false);
        wsMain.setMediaPlaybackRequiresUserGesture(false);
        wsMain.setPluginState(WebSettings.PluginState.ON);
        wvMain.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        // The stored username and password, already encrypted at login, are URL-encoded into
        // loginUrl's query. If nothing is stored, both parameters are empty.
        String defaultUrl = customUtility.loginUrl
                +"?email="
                + Uri.encode(customUtility.getStoredData("username", ""))
                +"&password="
                + Uri.encode(customUtility.getStoredData("password", ""));

        // A remembered in-app URL replaces the login URL, so the app reopens where the user last
        // navigated.
        String latestUrl = customUtility.getStoredData("latesturl", "");
        if(!latestUrl.equals("")) {
            // A stored logoutUrl means the previous session ended on logout, so logout is carried
            // out again here.
            if(latestUrl.equals(customUtility.logoutUrl)) {
                doLogout();
            }

            defaultUrl = latestUrl;
        }

        wvMain.loadUrl(defaultUrl);
        // Arms the timeout for the initial load, because shouldOverrideUrlLoading is not involved
        // in a direct loadUrl call.
        startTimeoutDelayer();

        String[] permissions = {
                android.Manifest.permission.CAMERA,
                android.Manifest.permission.MANAGE_DOCUMENTS
        };
        boolean permissionsGranted = true;
        // Stops at the first missing permission. Both permissions are then requested together with
        // request code 1.
        for(String permission : permissions) {
            if (ActivityCompat.checkSelfPermission(MainActivity.this, permission) != PackageManager.PERMISSION_GRANTED) {
                permissionsGranted = false;
                break;
            }
        }
        if (!permissionsGranted) {
            ActivityCompat.requestPermissions(MainActivity.this, permissions, 1);
        }
    }

    @Override
    public void onNetworkChange(boolean isConnected) {
        // Only the loss of connectivity is acted on. Regaining it is handled by the retry button
        // in NotConnectedActivity.
        if (!isConnected) {
            startActivity(new Intent(MainActivity.this, NotConnectedActivity.class));
        }
    }

    @Override
    protected void onDestroy() {
        if (ConnectionReceiver.listener == this) {
            ConnectionReceiver.listener = null;
        }
        // Cancels the pending timeout so it cannot open NotConnectedActivity after this activity
        // has gone.
        stopTimeoutDelayer();
        // Without the "remember" marker set by LoginActivity, credentials, latesturl and cached
        // pages are discarded when this activity is destroyed.
        if(!customUtility.getStoredData("remember", "").equals("remember")) {
            customUtility.destroyStoredData();
            wvMain.clearCache(true);
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown (int keyCode, KeyEvent event) {
        // Back moves through the WebView history and shows the loader until onPageFinished hides
        // it. Only when there is no history does the default back handling run.
        if (keyCode == KeyEvent.KEYCODE_BACK && wvMain.canGoBack()) {
            vlMain.setVisibility(View.VISIBLE);
            pbMain.setVisibility(View.VISIBLE);
            wvMain.goBack();
            return true;
        }

        return super.onKeyDown (keyCode, event);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    private void startTimeoutDelayer() {
        timeoutChecker = true;
        // Each call posts another delayed copy of the same runnable. removeCallbacks in
        // stopTimeoutDelayer removes every pending copy.
        timeoutHandler.postDelayed(timeoutRunnable, 5000);
    }

    private void stopTimeoutDelayer() {
        timeoutChecker = false;
        timeoutHandler.removeCallbacks(timeoutRunnable);
    }

    /**
     * Host and scheme are compared case-insensitively, and ports must match exactly. getPort
     * returns -1 when no port is written, so an origin with an explicit :443 does not match a base
     * URL written without a port.
     */
    private boolean isAppOrigin(Uri origin) {
        Uri base = Uri.parse(customUtility.baseUrl);
        return origin != null
                && origin.getScheme() != null && origin.getScheme().equalsIgnoreCase(base.getScheme())
                && origin.getHost() != null && origin.getHost().equalsIgnoreCase(base.getHost())
                && origin.getPort() == base.getPort();
    }

    private void doLogout() {
        // The timeout is stopped first so it cannot open NotConnectedActivity after the switch to
        // LoginActivity. LoginActivity clears stored data again when it is created.
        stopTimeoutDelayer();

        Toast.makeText(getApplicationContext(), "Log out berhasil! Sampai jumpa lagi di masa yang akan datang!", Toast.LENGTH_LONG).show();
        customUtility.destroyStoredData();
        wvMain.clearCache(true);
        startActivity(new Intent(getApplicationContext(), LoginActivity.class));
        finish();
    }
}
