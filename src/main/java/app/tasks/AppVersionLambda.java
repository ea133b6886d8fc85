/*
 * Receives an app name and version, then opens the activity's update dialog for the package
 * captured at construction, passing along the activity's current intent.
 */
package app.tasks;

import android.content.Intent;

import com.cydarex.ssappstorelcher.activity.ActivityAppList;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Lambda invoked with an app's name and version for a given package.
 */
public final class AppVersionLambda extends Lambda implements Function2 {

    public final ActivityAppList list;
    public final String packageName;

    public AppVersionLambda(ActivityAppList list, String packageName) {
        super(2);
        this.list = list;
        this.packageName = packageName;
    }

    @Override
    public final Object invoke(Object name, Object version) {
        // Both arguments are cast to String. A non-string argument throws ClassCastException,
        // while null passes through unchanged.
        String appName = (String) name;
        String appVer = (String) version;

        Intent intent = list.getIntent();

        list.showUpdateDialog(intent, appName, appVer, packageName);
        return Unit.INSTANCE;
    }
}
