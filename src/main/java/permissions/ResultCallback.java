package permissions;

import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The action waiting on a permission request: it learns each permission's result and runs
 * onGranted once every awaited permission is granted, or onDenied at the first refusal. Both run
 * on the main thread.
 */
public abstract class ResultCallback {

    public final Set<String> awaited = new HashSet<>();

    public abstract void onGranted();

    public abstract void onDenied(String permission);

    public final synchronized void register(String[] permissions) {
        Collections.addAll(awaited, permissions);
    }

    /**
     * Takes one permission's result; true when this action is done (all granted, or one refused)
     * and no longer needs to hear of the others.
     */
    public final synchronized boolean onResult(final String permission, int result) {
        awaited.remove(permission);
        if (result == PackageManager.PERMISSION_GRANTED && !awaited.isEmpty()) {
            return false;
        }
        if (PermissionManager.instance != null) {
            PermissionManager.instance.waiting.remove(this);
        }
        final Handler handler = new Handler(Looper.getMainLooper());
        if (result != PackageManager.PERMISSION_GRANTED) {
            handler.post(() -> onDenied(permission));
            return true;
        }
        handler.post(this::onGranted);
        return true;
    }
}
