package app.appdetail;

import android.content.Intent;

import com.cydarex.ssappstorelcher.activity.ActivityAppList;
import com.cydarex.ssappstorelcher.model.AppInfo;

import kotlin.Unit;

/**
 * Click on an app's action button: an installed, current app (action 2) is opened; otherwise its APK is downloaded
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
     * installed), 1 update (3, older version installed), 2 open (2, current version installed); -1 otherwise.
     */
    public static int iconIndex(int action) {
        switch (action) {
            case 1:
                return 0;
            case 3:
                return 1;
            case 2:
                return 2;
            default:
                return -1;
        }
    }

    @Override
    public final Unit V(AppInfo app) {
        Intent launch = activity.getPackageManager().getLaunchIntentForPackage(app.packageName);
        if (app.action == 2 && launch != null) {
            activity.startActivity(launch);
        } else {
            activity.handleUpdateClick(app.filePath + "|" + app.appId + "|" + app.versionName);
        }
        return Unit.INSTANCE;
    }
}
