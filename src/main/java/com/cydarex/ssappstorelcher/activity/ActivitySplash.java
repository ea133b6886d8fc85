/*
 * Starts the app: shows the splash layout, fills the shared static state of the EUPRA agreement
 * screen with a guide URL, the runtime permissions this API level needs and dialog texts, then
 * either posts an AgreeTask straight away, when the agreement flag is stored and the permissions
 * are held, or opens the EUPRA screen. The EUPRA.Callback set here decides what follows
 * acceptance: a SplashProgressRunnable after 1 s, or InitActivity in a fresh task if the splash is
 * already finishing. launchLogin passes the splash's extras on to the login screen, and a touch
 * binding on the icon opens the network choice dialog.
 */
package com.cydarex.ssappstorelcher.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.tasks.SplashProgressRunnable;

import com.cydarex.grant.AgreeTask;
import com.cydarex.grant.EUPRA;
import com.cydarex.ssappstorelcher.InitActivity;
import com.cydarex.ssappstorelcher.R;

import databinding.ActivitySplashBinding;

import java.util.ArrayList;
import java.util.Locale;

import kb.k_2;

import permissions.PermissionManager;

import ya.v_2;

public final class ActivitySplash extends ActivityBased {

    public static final int DEFAULT_FLAGS = 0;

    /**
     * Set in onCreate only after all three views are found; icon and progressBar are copied from
     * it.
     */
    public ActivitySplashBinding binding;

    public View icon;

    /**
     * Assigned only on the success path of onCreate and read in onStop.
     */
    public ProgressBar progressBar;

    /**
     * Copies the splash's own launch extras into the login intent, then finishes so back from
     * login does not return to the splash.
     */
    public static final void launchLogin(final ActivitySplash splash) {
        final Intent intent = new Intent(splash, ActivityLogin.class);

        final Bundle extras = splash.getIntent().getExtras();

        if (extras != null) {
            intent.putExtras(extras);
        }

        splash.startActivity(intent);
        splash.finish();
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final View view = getLayoutInflater().inflate(R.layout.activity_splash, null, false);

        // The id of the first missing view is reported below.
        int missingId = R.id.icon;
        final View iconView = view.findViewById(R.id.icon);
        if (iconView != null) {
            missingId = R.id.layout0;
            if (view.findViewById(R.id.layout0) != null) {
                missingId = R.id.loading;
                final ProgressBar loadingBar = view.findViewById(R.id.loading);
                if (loadingBar != null) {
                    // The cast requires the layout's root to be a ConstraintLayout; any other root
                    // fails here with ClassCastException.
                    final ConstraintLayout root = (ConstraintLayout) view;
                    binding = new ActivitySplashBinding(root, iconView, loadingBar);

                    setContentView(root);

                    icon = binding.icon;

                    progressBar = binding.loading;

                    /**** ****/

                    final String language = Locale.getDefault().getLanguage();
                    final int sdkInt = Build.VERSION.SDK_INT;
                    final boolean askNotifications = sdkInt >= Build.VERSION_CODES.TIRAMISU;
                    // API levels 29 to 32 fall in neither case.
                    final boolean askStorage = sdkInt < Build.VERSION_CODES.Q;

                    // guide.html is used when "ko".equals(language) holds, otherwise
                    // guide_en.html. The permission parameter follows the same API split as the
                    // list below. For example, API 30 gets neither parameter and gives plain
                    // guide.html or guide_en.html.
                    final String url = "file:///android_asset/www/html/".concat(
                            "ko".equals(language)
                                    ? askNotifications ? "guide.html?permission=notifications"
                                    : askStorage ? "guide.html?permission=storage" : "guide.html"
                                    : askNotifications ? "guide_en.html?permission=notifications"
                                    : askStorage ? "guide_en.html?permission=storage" : "guide_en.html"
                    );

                    // API 33 and up asks for notifications, below 29 for storage read and write,
                    // and 29 to 32 ends up with an empty array.
                    final ArrayList<String> pending = new ArrayList<>();

                    if (sdkInt >= Build.VERSION_CODES.TIRAMISU) {
                        pending.add(Manifest.permission.POST_NOTIFICATIONS);
                    } else if (sdkInt < Build.VERSION_CODES.Q) {
                        pending.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                        pending.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    }

                    final String[] required = pending.toArray(new String[0]);
                    final String message = getString(R.string.MSG__Required_permission_dialog_message);
                    final String positive = getString(R.string.MSG__Required_permission_dialog_positive_button);
                    final String negative = getString(R.string.MSG__Required_permission_dialog_negative_button);

                    final EUPRA.Callback callback = new EUPRA.Callback() {
                        @Override
                        public final void onAccepted() {
                            final ActivitySplash splash = ActivitySplash.this;

                            // A live splash continues its progress step after 1 s; a splash that
                            // is already finishing cannot host that step, so InitActivity is
                            // started in a new task that clears the old one, carrying the same
                            // extras.
                            if (!splash.isFinishing()) {
                                new Handler(Looper.getMainLooper()).postDelayed(new SplashProgressRunnable(splash), 1000L);
                            } else {
                                final Intent intent = new Intent(splash, InitActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                                final Bundle extras = splash.getIntent().getExtras();

                                if (extras != null) {
                                    intent.putExtras(extras);
                                }

                                splash.startActivity(intent);
                            }
                        }

                        @Override
                        public final void onReset() {
                            // A reset closes the splash without opening anything else.
                            ActivitySplash.this.finish();
                        }
                    };

                    final Handler handler = EUPRA.mainHandler;

                    // The static fields are written and read under the class lock, so the URL,
                    // callback, permissions and texts set here belong together when the check
                    // below uses them.
                    synchronized (EUPRA.class) {
                        EUPRA.defaultUrl = url;
                        EUPRA.callback = callback;
                        EUPRA.pendingPermissions = required;
                        EUPRA.rationale = message;
                        EUPRA.positiveLabel = positive;
                        EUPRA.negativeLabel = negative;

                        // PermissionManager is created on first use and shared through its static
                        // field.
                        if (PermissionManager.instance == null) {
                            PermissionManager.instance = new PermissionManager();
                        }

                        final boolean granted = PermissionManager.instance.hasPermissions(this, required);

                        if (EUPRA.prefsHolder == null) {
                            EUPRA.prefsHolder = new EUPRA.PrefsHolder(this);
                        }

                        // Skipping the agreement screen needs both the stored agreement flag,
                        // false when absent, and the current grant, so losing a permission after
                        // agreeing sends the user back to it; EUPRA.callback was set just above,
                        // so the post goes ahead.
                        if (EUPRA.prefsHolder.prefs.getBoolean("agreement", false) && granted) {
                            if (EUPRA.callback != null) {
                                EUPRA.mainHandler.post(new AgreeTask());
                            }
                        } else {
                            // Show the agreement screen.
                            final String guideUrl = EUPRA.defaultUrl;
                            // defaultUrl was just set from url, which always starts with the asset
                            // path, so visibility is true on this path.
                            final boolean visible = guideUrl != null && guideUrl.length() > 0;
                            final Intent intent = new Intent(this, EUPRA.class);
                            intent.putExtra("visibility", visible);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            // NO_HISTORY keeps the agreement screen out of the back stack once the
                            // user leaves it.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            startActivity(intent);
                        }
                    }

                    final View iconTarget = icon;

                    // Handed to bindTouchListener; when invoked it opens the network choice dialog
                    // with a null argument.
                    final class ShowDialogAction extends k_2 implements jb.a_2 {
                        @Override
                        public final Object y() {
                            ActivitySplash.this.showNetworkChoiceDialog(null);

                            return v_2.a;
                        }

                        public ShowDialogAction() {
                            super(0);
                        }
                    }

                    ActivityBased.bindTouchListener(this, iconTarget, new ShowDialogAction());
                    return;
                }
            }
        }

        // missingId names the first absent view in the order icon, layout0, loading.
        final String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onStop() {
        super.onStop();

        // Hides the loading bar whenever the splash leaves the foreground; progressBar is set only
        // when onCreate reached its success path.
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public final void onBackPressed() {
        // Back closes the splash directly instead of going through the default handling.
        finish();
    }
}
