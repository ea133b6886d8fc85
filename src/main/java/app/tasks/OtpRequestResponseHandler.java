package app.tasks;

import com.cydarex.ssappstorelcher.R;
import com.cydarex.ssappstorelcher.activity.ActivityLogin;

import result.ApiResult;
import result.ResultCallback;
import util.JsonUtils;

/** Ends an OTP request: tells the user the OTP was sent and moves to the OTP field, or shows why it was not. */
public final class OtpRequestResponseHandler implements ResultCallback {

    public final ActivityLogin activity;

    public OtpRequestResponseHandler(ActivityLogin activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(ApiResult result) {
        activity.setLoading(false);
        if (LoginResponseHandler.showFailure(activity, result)) {
            return;
        }
        JsonUtils.showMessage(activity, activity.getString(R.string.MSG_sent_to_user_knoxOtp));
        activity.focusField(3);
    }
}
