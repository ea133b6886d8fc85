package helpers;

import androidx.biometric.BiometricPrompt;

/**
 * Outcome of the lock screen's prompt: success with its result, or an error code with its message.
 */
public interface BiometricCallback {
    void onSuccess(BiometricPrompt.AuthenticationResult result);

    void onError(int errorCode, String errString);
}
