/*
 * Coroutine body that refreshes one package's entry in the app list view model after that
 * package's state changes. The activity and package name are captured at construction. create
 * copies them into a fresh instance bound to a new completion, and invoke builds that copy and
 * runs invokeSuspend at once. invokeSuspend has no suspension point. In one pass it looks up the
 * entry and recomputes its version status from the device. Only when the status differs does it
 * replace the entry with a copy carrying the new action value.
 */
package app.tasks;

import android.content.Context;

import kotlin.ResultKt;

import app.list.repository.AppListRepository;
import applist.viewmodel.AppListViewModel;
import com.cydarex.ssappstorelcher.activity.ActivityAppList;
import com.cydarex.ssappstorelcher.model.AppInfo;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import xc.Logger2;

/**
 * Coroutine triggered when a package state changes.
 * <p>
 * Recomputes the install status of the given package and replaces
 * its entry in the app list when the status has changed.
 */
@DebugMetadata(c = "com.cydarex.ssappstorelcher.activity.ActivityAppList$onPackageStateChanged$1", f = "ActivityAppList.kt", l = {}, m = "invokeSuspend")
public final class AppStateChangedCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final ActivityAppList list;
    public final String packageName;

    public AppStateChangedCoroutine(ActivityAppList list,
                                    String packageName,
                                    Continuation<? super AppStateChangedCoroutine> completion) {

        super(2, (Continuation) completion);
        this.list = list;
        this.packageName = packageName;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {

        // Each start gets its own instance with the same captured values; the scope value is not
        // used.
        return (Continuation<Unit>) (Continuation) new AppStateChangedCoroutine(list, packageName, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {

        return ((AppStateChangedCoroutine) (Object) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {

        // Rethrows if the coroutine was resumed with a failure, before any list work is done.
        ResultKt.throwOnFailure(result);

        AppListViewModel viewModel = list.viewModel;

        String packageName = this.packageName;

        Number index = viewModel.indexOfPackage(packageName);
        // A null index means the package has no entry in the list. The list stays unchanged, but
        // the state change is still logged below.
        if (index != null) {
            int pos = index.intValue();

            List<AppInfo> appList = viewModel.appList;

            AppInfo item = appList.get(pos);
            String itemPackageName = item.packageName;

            Context context = viewModel.context;
            String versionName = item.versionName;

            // The status is computed by the repository from the entry's stored package name and
            // version name, using the view model's context.
            int action = AppListRepository.getVersionStatus(context, itemPackageName, versionName);
            // Only a changed action replaces the entry; an equal value leaves the list as it was.
            if (appList.get(pos).action != action) {
                int notiNo = item.notiNo;
                long fileSize = item.fileSize;
                int downCount = item.downCnt;
                String appId = item.appId;
                String appName = item.appName;
                String filePath = item.filePath;
                String icon = item.icon;
                String image1 = item.image1;
                String image2 = item.image2;
                String image3 = item.image3;
                String image4 = item.image4;
                String category = item.category;
                String appDesc = item.appDesc;
                String reguser = item.reguser;
                String regdate = item.regdate;
                String packageName2 = item.packageName;
                String categoryFlag = item.categoryFlag;
                String dispYn = item.dispYn;

                // Every other field is copied from the old entry, so the new AppInfo differs only
                // in action. The list must support set at pos.
                appList.set(pos, new AppInfo(appId, appName, versionName, filePath, notiNo, fileSize, icon, image1,
                        image2, image3, image4, category, appDesc, reguser, regdate, downCount, packageName2,
                        categoryFlag, dispYn, action));
            }
        }

        Logger2.log(">| BroadcastReceiver : " + packageName + " state has been changed.");
        return Unit.INSTANCE;
    }
}
