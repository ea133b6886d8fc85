/*
 * Makes the activity's notice dialog window transparent as soon as the dialog is shown, so the
 * window paints no background of its own behind the dialog layout.
 */
package app.tasks;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import com.cydarex.ssappstorelcher.activity.ActivityAppList;

/**
 * Listener to make the notice dialog's window background transparent when it is shown.
 */
public final class AppListShowListener implements DialogInterface.OnShowListener {

    public final ActivityAppList activity;

    public AppListShowListener(ActivityAppList activity) {
        this.activity = activity;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        // The dialog is read from the activity, not from the passed-in interface. If no dialog is
        // stored or it has no window, nothing changes.
        Dialog noticeDialog = activity.noticeDialog;
        if (noticeDialog != null) {
            Window window = noticeDialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
    }
}
