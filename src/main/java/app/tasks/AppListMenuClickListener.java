package app.tasks;

import android.view.MenuItem;
import android.view.View;

import com.cydarex.ssappstorelcher.activity.ActivityAppList;

/**
 * Forwards a click on a menu item's view to the activity's onOptionsItemSelected.
 */
public final class AppListMenuClickListener implements View.OnClickListener {

    public final ActivityAppList activity;
    public final MenuItem menuItem;

    public AppListMenuClickListener(ActivityAppList activity, MenuItem menuItem) {
        this.activity = activity;
        this.menuItem = menuItem;
    }

    @Override
    public final void onClick(View view) {
        // Routes clicks on the item's view through the normal menu handler. Its boolean result is
        // ignored.
        activity.onOptionsItemSelected(menuItem);
    }
}
