package permissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The app's one permission manager (the splash checks with it, the agreement screen requests
 * through it): the actions waiting on results and the permissions asked for and not yet answered.
 */
public final class PermissionManager {

    public static PermissionManager instance = null;

    public final List<WeakReference<ResultCallback>> listeners = new ArrayList<>();

    /** The callbacks still waiting, held so that they outlive the request's caller. */
    public final Set<ResultCallback> waiting = new HashSet<>();

    public final Set<String> requested = new HashSet<>();

    public boolean hasPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public void addListener(String[] permissions, ResultCallback callback) {
        callback.register(permissions);
        listeners.add(new WeakReference<>(callback));
        waiting.add(callback);
    }

    /**
     * The permissions still to ask for: neither held nor already asked for. The held ones no
     * longer keep the callback waiting.
     */
    public ArrayList<String> collectMissing(Activity activity, String[] permissions, ResultCallback callback) {
        final ArrayList<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                callback.awaited.remove(permission);
            } else if (!requested.contains(permission)) {
                missing.add(permission);
            }
        }
        return missing;
    }

    /**
     * Nothing to ask for: the callback stops listening and runs its granted path.
     */
    public void grantAll(ResultCallback callback) {
        for (int i = listeners.size() - 1; i >= 0; i--) {
            if (listeners.get(i).get() == callback) {
                listeners.remove(i);
            }
        }
        waiting.remove(callback);
        new Handler(Looper.getMainLooper()).post(callback::onGranted);
    }
}
