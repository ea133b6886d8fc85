/*
 * Dismisses the activity's notice dialog when the bound view is clicked, reading the dialog from
 * the activity at click time rather than holding it.
 */
package app.tasks;

import android.app.Dialog;
import android.view.View;

import com.cydarex.ssappstorelcher.activity.ActivityAppList;

/**
 * Listener to dismiss the notice dialog when the view is clicked.
 */
public final class AppListDismissListener implements View.OnClickListener {

    public final ActivityAppList activity;

    public AppListDismissListener(ActivityAppList activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Dialog dialog = activity.noticeDialog;
        // Does nothing while the activity holds no notice dialog.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
