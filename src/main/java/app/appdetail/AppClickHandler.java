package app.appdetail;

import android.content.Intent;

import com.cydarex.ssappstorelcher.activity.ActivityAppList;
import com.cydarex.ssappstorelcher.model.AppInfo;

import kotlin.Unit;

/**
 * Click on an app's action button: an installed, current app (action 3) is opened; otherwise its APK is downloaded
 * and installed through the activity ("path|appId|version", as handleUpdateClick reads it).
 */
public final class AppClickHandler extends kotlin.jvm.internal.Lambda<Unit> implements jb.l_2<AppInfo, Unit> {

    public final ActivityAppList activity;

    public AppClickHandler(ActivityAppList activity) {
        super(1);
        this.activity = activity;
    }

    /**
     * Position of the button icon for an action of AppListRepository.getVersionStatus: 0 download (1, not
     * installed), 1 update (2, the server has a later version), 2 open (3, installed and current); -1 otherwise.
     */
    public static int iconIndex(int action) {
        return action >= 1 && action <= 3 ? action - 1 : -1;
    }

    @Override
    public final Unit V(AppInfo app) {
        Intent launch = activity.getPackageManager().getLaunchIntentForPackage(app.packageName);
        if (app.action == 3 && launch != null) {
            activity.startActivity(launch);
        } else {
            activity.handleUpdateClick(app.filePath + "|" + app.appId + "|" + app.versionName);
        }
        return Unit.INSTANCE;
    }
}
