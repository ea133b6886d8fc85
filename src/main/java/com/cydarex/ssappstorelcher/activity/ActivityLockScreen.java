package com.cydarex.ssappstorelcher.activity;

import static androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_WEAK;
import static androidx.biometric.BiometricManager.Authenticators.DEVICE_CREDENTIAL;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.biometric.BiometricFragment;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.biometric.b0_2;
import androidx.biometric.p0_2;
import androidx.biometric.q0_2;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import app.tasks.BiometricAuthCallback;

import auth.PromptCallbackAdapter;

import com.bumptech.glide.manager.g_2;
import com.cydarex.ssappstorelcher.R;

import java.util.concurrent.Executor;

/**
 * Lock screen that, once its required views are found, shows a prompt accepting a weak biometric
 * or the device credential, with results going to BiometricAuthCallback.
 */
public final class ActivityLockScreen extends ActivityBased {

    public static final int DEFAULT_INDEX = 0;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final LayoutInflater layoutInflater = getLayoutInflater();
        // Inflated without a parent so that setContentView below takes this view as the root.
        final View view = layoutInflater.inflate(R.layout.activity_lock, null, false);

        // The id of the first missing view is reported below.
        int missingId = R.id.icon;
        if (g_2.f(view, R.id.icon) != null) {
            // Each id is set just before its check. If icon is found but layout0 is not, the
            // exception names layout0.
            missingId = R.id.layout0;
            if (g_2.f(view, R.id.layout0) != null) {
                setContentView(view);

                // The prompt is set up only when this exact authenticator combination is
                // available. Otherwise onCreate returns with the layout shown and no prompt.
                if (BiometricManager.from(this).canAuthenticate(BIOMETRIC_WEAK | DEVICE_CREDENTIAL) == BiometricManager.BIOMETRIC_SUCCESS) {
                    final String title = getString(R.string.LABEL__Title);
                    final String subtitle = getString(R.string.LABEL__Subtitle);
                    final String description = getString(R.string.LABEL__Description);
                    // Loaded but not passed on to the prompt.
                    getString(R.string.BUTTON__Cancel);

                    final AppCompatActivity activity = getHostActivity();
                    final BiometricAuthCallback authCallback = new BiometricAuthCallback(this);

                    /**** Prompt info ****/

                    if (TextUtils.isEmpty(title)) {
                        // A prompt with an empty title is rejected before anything is shown.
                        throw new IllegalArgumentException("Title must be set and non-empty.");
                    }
                    if (!androidx.biometric.e_2.b(BIOMETRIC_WEAK | DEVICE_CREDENTIAL)) {
                        throw new IllegalArgumentException("Authenticator combination is unsupported on API "
                                + Build.VERSION.SDK_INT + ": BIOMETRIC_WEAK | DEVICE_CREDENTIAL");
                    }
                    final boolean credentialAllowed = androidx.biometric.e_2.a(BIOMETRIC_WEAK | DEVICE_CREDENTIAL);
                    final CharSequence negativeText = null;
                    // Negative text and the device-credential option exclude each other, so
                    // exactly one must be present. The null text here passes only while
                    // credentialAllowed is true.
                    if (TextUtils.isEmpty(negativeText) && !credentialAllowed) {
                        throw new IllegalArgumentException("Negative text must be set and non-empty.");
                    }
                    if (!TextUtils.isEmpty(negativeText) && credentialAllowed) {
                        throw new IllegalArgumentException("Negative text must not be set if device credential authentication is allowed.");
                    }
                    // The flags must match the combination validated above, or the checks no
                    // longer cover what the prompt uses.
                    final BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo(
                            title,
                            subtitle,
                            description,
                            false,
                            BIOMETRIC_WEAK | DEVICE_CREDENTIAL
                    );

                    /**** Prompt ****/

                    final Object sharedState = o2.a_2.a;
                    final int sdkInt = Build.VERSION.SDK_INT;
                    final Executor executor;
                    // Below API 28, callbacks run through a Handler on the activity's main looper.
                    if (sdkInt >= 28) {
                        executor = o2.a_2.f_2.a(activity);
                    } else {
                        final Handler handler = new Handler(activity.getMainLooper());
                        executor = new v2.e_2(handler);
                    }

                    final PromptCallbackAdapter callbackAdapter = new PromptCallbackAdapter(authCallback);
                    final FragmentManager fragmentManager = activity.D.a.m;
                    final b0_2 clientViewModel = new ViewModelProvider(activity).get(b0_2.class);
                    // Executor and callback are stored on the view model scoped to the activity,
                    // which outlives configuration changes.
                    clientViewModel.d = executor;
                    clientViewModel.e = callbackAdapter;

                    // With no fragment manager, or with its state already saved, starting is
                    // skipped and only logged. Committing a fragment after onSaveInstanceState
                    // would throw.
                    if (fragmentManager == null) {
                        Log.e("BiometricPromptCompat", "Unable to start authentication. Client fragment manager was null.");
                    } else if (!fragmentManager.isStateSaved()) {
                        // A fragment already holding this tag is reused, so repeated calls do not
                        // add a second prompt fragment.
                        BiometricFragment fragment = (BiometricFragment) fragmentManager.findFragmentByTag("androidx.biometric.BiometricFragment");
                        if (fragment == null) {
                            fragment = new BiometricFragment();
                            final Bundle arguments = new Bundle();
                            arguments.putBoolean("host_activity", true);
                            fragment.Q(arguments);
                            final androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentManager);
                            transaction.e(0, fragment, "androidx.biometric.BiometricFragment", 1);
                            transaction.d(true);
                            fragmentManager.x(true);
                            fragmentManager.E();
                        }

                        final b0_2 promptViewModel = fragment.b0;
                        promptViewModel.f = promptInfo;
                        promptViewModel.g = null;
                        fragment.b0.k = fragment.U()
                                ? fragment.p(androidx.biometric.R.string.confirm_device_credential_password)
                                : null;

                        final Context context = fragment.j();

                        // On API 29 without any biometric hardware, or when biometrics are unusable, the device credential is asked directly.
                        boolean launchCredential;
                        check:
                        {
                            if (sdkInt == 29) {
                                final Context fingerprintContext = fragment.j();
                                // A stored has_* value wins over the package-manager probe, which
                                // is only the default. Only when all three are false is the
                                // credential launched directly.
                                if (!fragment.o.getBoolean("has_fingerprint",
                                        fingerprintContext != null && fingerprintContext.getPackageManager() != null
                                        && p0_2.a(fingerprintContext.getPackageManager()))) {
                                    final Context faceContext = fragment.j();
                                    if (!fragment.o.getBoolean("has_face",
                                            sdkInt >= 29 && faceContext != null && faceContext.getPackageManager() != null
                                            && q0_2.a(faceContext.getPackageManager()))) {
                                        final Context irisContext = fragment.j();
                                        if (!fragment.o.getBoolean("has_iris",
                                                sdkInt >= 29 && irisContext != null && irisContext.getPackageManager() != null
                                                && q0_2.b(irisContext.getPackageManager()))) {
                                            launchCredential = true;
                                            break check;
                                        }
                                    }
                                }
                            }
                            // Outside that case, the credential is launched only when fragment.U()
                            // holds and a weak biometric alone cannot authenticate.
                            launchCredential = fragment.U()
                                    && BiometricManager.from(context).canAuthenticate(BIOMETRIC_WEAK) != BiometricManager.BIOMETRIC_SUCCESS;
                        }

                        final b0_2 stateViewModel = fragment.b0;
                        if (launchCredential) {
                            stateViewModel.n = true;
                            fragment.W();
                        } else if (stateViewModel.p) {
                            // While stateViewModel.p is set, the start is deferred by 600 ms
                            // instead of running at once.
                            fragment.c0.postDelayed(new BiometricFragment.f_2(fragment), 600L);
                        } else {
                            fragment.b0();
                        }
                    } else {
                        Log.e("BiometricPromptCompat", "Unable to start authentication. Called after onSaveInstanceState().");
                    }

                    // Logged whether or not the prompt actually started.
                    xc.a_2.a.a(">| BiometricPrompt authenticate");
                }
                return;
            }
        }

        // Reached only when a required view is missing. getResourceName turns the id into its name
        // for the message.
        final String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
