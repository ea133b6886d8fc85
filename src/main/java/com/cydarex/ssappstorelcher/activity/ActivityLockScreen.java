/*
 * Shows the lock layout and, when the device can authenticate with a weak biometric or a device
 * credential, raises a system authentication prompt whose result goes to a BiometricAuthCallback
 * through PromptCallbackAdapter. onCreate first checks that the inflated layout holds the icon and
 * layout0 views, and otherwise throws a NullPointerException naming the first one missing. When
 * authentication is not available, the layout is shown and no prompt appears. Prompt texts come
 * from string resources, and the prompt's callbacks run on the host activity's main executor.
 */
package com.cydarex.ssappstorelcher.activity;

import static androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_WEAK;
import static androidx.biometric.BiometricManager.Authenticators.DEVICE_CREDENTIAL;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;

import app.tasks.BiometricAuthCallback;

import auth.PromptCallbackAdapter;

import com.cydarex.ssappstorelcher.R;

import java.util.concurrent.Executor;

public final class ActivityLockScreen extends ActivityBased {

    public static final int DEFAULT_INDEX = 0;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final LayoutInflater layoutInflater = getLayoutInflater();
        // Inflated with no parent so the required ids can be checked in this detached tree before
        // anything is shown.
        final View view = layoutInflater.inflate(R.layout.activity_lock, null, false);

        // The id of the first missing view is reported below.
        int missingId = R.id.icon;
        if (view.findViewById(R.id.icon) != null) {
            missingId = R.id.layout0;
            if (view.findViewById(R.id.layout0) != null) {
                // Only reached once both views exist, so the layout is never shown with a required
                // view absent.
                setContentView(view);

                // This is the same mask that is passed to the prompt below, so the prompt is only
                // built when the device reports it can satisfy it; any other status leaves the
                // screen showing without a prompt.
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
                        // An empty title resource makes onCreate throw here, after the layout is
                        // already set but before any prompt exists.
                        throw new IllegalArgumentException("Title must be set and non-empty.");
                    }
                    // The mask always contains DEVICE_CREDENTIAL, so this is true; with
                    // negativeText null, the first check below is false because credentials are
                    // allowed and the second is false because the text is empty, so neither
                    // throws.
                    final boolean credentialAllowed = ((BIOMETRIC_WEAK | DEVICE_CREDENTIAL) & DEVICE_CREDENTIAL) != 0;
                    final CharSequence negativeText = null;
                    if (TextUtils.isEmpty(negativeText) && !credentialAllowed) {
                        throw new IllegalArgumentException("Negative text must be set and non-empty.");
                    }
                    if (!TextUtils.isEmpty(negativeText) && credentialAllowed) {
                        throw new IllegalArgumentException("Negative text must not be set if device credential authentication is allowed.");
                    }
                    // No negative button text is set, which fits the credential-allowed case
                    // checked above; setConfirmationRequired(false) asks for no extra confirm tap
                    // after a passive biometric.
                    final BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
                            .setTitle(title)
                            .setSubtitle(subtitle)
                            .setDescription(description)
                            .setConfirmationRequired(false)
                            .setAllowedAuthenticators(BIOMETRIC_WEAK | DEVICE_CREDENTIAL)
                            .build();

                    /**** Prompt ****/

                    final Executor executor = ContextCompat.getMainExecutor(activity);
                    final PromptCallbackAdapter callbackAdapter = new PromptCallbackAdapter(authCallback);
                    // The prompt is tied to the activity from getHostActivity, while the callback
                    // holds this screen.
                    new BiometricPrompt(activity, executor, callbackAdapter).authenticate(promptInfo);

                    xc.Logger2.log(">| BiometricPrompt authenticate");
                }
                return;
            }
        }

        // missingId holds whichever id failed first: icon if it is absent, otherwise layout0.
        final String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
