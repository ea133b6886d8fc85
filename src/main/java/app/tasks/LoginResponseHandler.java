package app.tasks;

import app.prefs.AppPreferences;

import com.cydarex.ssappstorelcher.activity.ActivityLogin;
import com.cydarex.ssappstorelcher.activity.LoginResultHandler;
import com.cydarex.ssappstorelcher.model.Login;

import kotlinx.serialization.json.Json;

import result.ApiResult;
import result.ResultCallback;

/**
 * Ends a login: stores the user from the reply (the Login model) with the user id and the logged-in
 * flag, then asks for the battery exemption, after which LoginResultHandler goes on; or shows why login failed.
 */
public final class LoginResponseHandler implements ResultCallback {

    public final ActivityLogin activity;

    public LoginResponseHandler(ActivityLogin activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(ApiResult result) {
        activity.setLoading(false);
        if (showFailure(activity, result)) {
            return;
        }
        Login user = (Login) Json.Default.decodeFromString(Login.LoginSerializer.instance, result.get("d"));
        AppPreferences.put(activity.getUserId(), "userid");
        AppPreferences.put(user.empId, "empid");
        AppPreferences.put(user.deptCd, "deptcd");
        AppPreferences.put(user.deptNm, "deptnm");
        AppPreferences.put(user.userNm, "name");
        AppPreferences.put(true, "flag");
        activity.requestBatteryOptimizationExemption(new LoginResultHandler(activity));
    }

    /**
     * Shows a failed result and tells whether there was one: the server's 9999 carries its errorCode/errorMessage
     * JSON (mapped through R.array.otp_error), any other non-zero code the client's message.
     */
    static boolean showFailure(ActivityLogin activity, ApiResult result) {
        String message = result.get("d") == null ? "" : result.get("d");
        if (result.getCode() == 0) {
            return false;
        }
        if (result.getCode() == 9999) {
            try {
                activity.showServerError(message);
                return true;
            } catch (RuntimeException notJson) {
                // not the server's error body: shown as it is below
            }
        }
        activity.showError(message);
        return true;
    }
}
