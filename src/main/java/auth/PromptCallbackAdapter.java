/*
 * Adapts BiometricPrompt's callback to the app's BiometricCallback. A success passes the prompt's
 * result on unchanged, and an error passes its code with the message.
 */
package auth;

import androidx.annotation.NonNull;
import androidx.biometric.BiometricPrompt;

import helpers.BiometricCallback;

/**
 * Hands the prompt's success and error callbacks on to a BiometricCallback.
 */
public final class PromptCallbackAdapter extends BiometricPrompt.AuthenticationCallback {

    public final BiometricCallback callback;

    public PromptCallbackAdapter(BiometricCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
        callback.onSuccess(result);
    }

    @Override
    public final void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
        // The message is turned into a String because BiometricCallback takes a String, while the
        // prompt gives a CharSequence.
        callback.onError(errorCode, errString.toString());
    }
}
