/*
 * Activity that runs an agreement step and then asks for runtime permissions, with its
 * configuration held in static fields. When started with the "visibility" extra it shows a WebView
 * page that calls agreed() through a JavaScript bridge; otherwise onCreate calls agreed()
 * directly. agreed() stores the agreement flag, registers an AgreementCallback with the shared
 * PermissionManager and either grants at once or asks the system for the missing permissions.
 * onRequestPermissionsResult then hands each result to the registered listeners and clears the
 * permissions from the manager's requested set. The static started flag, set in onStart and
 * cleared in onStop, makes a second instance finish at once while one is already visible.
 */
package com.cydarex.grant;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

import compat.PermissionHelper;
import permissions.AgreementCallback;
import permissions.KeyListener;
import permissions.PermissionManager;
import permissions.ResultCallback;

public class EUPRA extends Activity {
    /**
     * Built when the class loads, so it is bound to the Looper of the thread that loads the class.
     */
    public static final Handler mainHandler = new Handler();
    /**
     * Must be set before agreed() runs, because agreed() reads its prefs without a null check.
     */
    public static PrefsHolder prefsHolder = null;
    public static String defaultUrl = "file:///android_asset/www/eupra.html";
    public static String[] pendingPermissions = null;
    public static String rationale = "";
    /**
     * Receives onReset from reset(); may stay null, in which case reset() posts nothing.
     */
    public static Callback callback = null;
    public static String positiveLabel = "Settings";
    public static String negativeLabel = "Cancel";
    public static boolean showWebView = false;
    public static boolean started = false;
    public WebView webView = null;

    public static void reset() {
        // Posts the call to the handler, so it runs later and reads callback at that time. The
        // fields below are cleared at once, before onReset runs.
        if (callback != null)
            mainHandler.post(new Runnable(){@Override public final void run() {
                callback.onReset();}
            });
        pendingPermissions = null;
        rationale = "";
        positiveLabel = "Settings";
        negativeLabel = "Cancel";
    }

    /**
     * Exposed to page script as PermissionRequestInterface.agreed(), and also called directly from
     * onCreate when no page is shown.
     */
    @JavascriptInterface
    public void agreed() {
        SharedPreferences.Editor editor = prefsHolder.prefs.edit();
        editor.putBoolean("agreement", true);
        // commit writes synchronously, so the flag is on disk before any permission request
        // starts.
        editor.commit();
        // Lazily creates the shared manager; both this method and onRequestPermissionsResult use
        // the same instance.
        if (PermissionManager.instance == null) {
            PermissionManager.instance = new PermissionManager();
        }
        PermissionManager manager = PermissionManager.instance;
        AgreementCallback agreementCallback = new AgreementCallback(this, this, pendingPermissions, rationale, positiveLabel, negativeLabel);
        // Locking the manager keeps listener registration, the missing-permission check and the
        // requested set consistent with result handling.
        synchronized (manager) {
            manager.addListener(pendingPermissions, agreementCallback);
            // request only the permissions that are still missing
            ArrayList missing = manager.collectMissing(this, pendingPermissions, agreementCallback);
            // When nothing is missing, no system dialog is shown and the callback is completed
            // through grantAll.
            if (missing.isEmpty()) {
                manager.grantAll(agreementCallback);
            } else {
                String[] toRequest = (String[]) missing.toArray(new String[missing.size()]);
                // Marks these permissions as in flight; onRequestPermissionsResult removes them
                // again.
                manager.requested.addAll(missing);
                // Request code 1 is passed, but the result handler does not check the code.
                PermissionHelper.requestPermissions(this, toRequest, 1);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Another instance is between onStart and onStop, so this one closes without showing
        // anything.
        if (started) {
            finish();
            return;
        }
        boolean visibility = false;
        // If reading the extra throws, visibility stays false and the activity takes the direct
        // agreed() path.
        try {
            Intent intent = getIntent();
            visibility = intent.getBooleanExtra("visibility", false);
        } catch (Exception ignore) {}
        showWebView = visibility;
        if (showWebView) {
            webView = new WebView(this);
            setContentView(webView);
            webView.setOnKeyListener(new KeyListener(this));
            webView.setWebChromeClient(new ChromeClient());
            webView.setWebViewClient(new ViewClient());
            webView.setHorizontalScrollBarEnabled(false);
            webView.setVerticalScrollBarEnabled(false);
            webView.getSettings().setSupportMultipleWindows(true);
            webView.getSettings().setBuiltInZoomControls(false);
            webView.getSettings().setSupportZoom(false);
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setTextZoom(100);
            // Measuring with zero specs (unspecified) triggers a layout pass before the view is
            // attached.
            webView.measure(0, 0);
            webView.addJavascriptInterface(this, "PermissionRequestInterface");
        } else
            agreed();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (PermissionManager.instance == null) {
            PermissionManager.instance = new PermissionManager();
        }
        PermissionManager manager = PermissionManager.instance;
        synchronized (manager) {
            // Only the shorter of the two arrays is processed: with 3 permissions and 2 results,
            // just indices 0 and 1 are used.
            int length = permissions.length;
            if (grantResults.length < length) {
                length = grantResults.length;
            }
            // drop listeners that are gone or have handled a result
            Iterator iterator = manager.listeners.iterator();
            while (iterator.hasNext()) {
                ResultCallback listener = (ResultCallback) ((WeakReference) iterator.next()).get();
                for (int i = 0; i < length; i++) {
                    // A listener is dropped if its weak referent has been collected, or as soon as
                    // onResult returns true for any pair; otherwise it stays for later results.
                    if (listener == null || listener.onResult(permissions[i], grantResults[i])) {
                        iterator.remove();
                        break;
                    }
                }
            }
            for (int i = 0; i < length; i++) {
                // Clears only the permissions that were processed from the in-flight set.
                manager.requested.remove(permissions[i]);
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reloads the page on every resume, including a return from the system permission dialog.
        if (showWebView)
            webView.loadUrl(defaultUrl);
    }

    @Override
    public final void onBackPressed() {
        // Clears the pending request and posts onReset before closing.
        reset();
        finish();
    }

    @Override
    public final void onStart() {
        started = true;
        super.onStart();
    }

    @Override
    public final void onStop() {
        started = false;
        super.onStop();
    }

    public interface Callback {
        void onAccepted();
        void onReset();
    }

    public static final class PrefsHolder {
        public final SharedPreferences prefs;

        public PrefsHolder(Context context) {
            // Private preferences file named "eupra.pref"; agreed() writes the "agreement" key
            // here.
            SharedPreferences prefs = context.getSharedPreferences("eupra.pref", Context.MODE_PRIVATE);
            this.prefs = prefs;
        }
    }

    /**
     * Adds nothing to WebChromeClient, so the defaults apply.
     */
    public final class ChromeClient extends WebChromeClient {
    }

    /**
     * Adds no overrides; installing a WebViewClient keeps navigation inside this WebView instead
     * of handing URLs to another app.
     */
    public final class ViewClient extends WebViewClient {
    }
}
