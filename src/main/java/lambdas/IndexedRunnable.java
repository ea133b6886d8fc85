package lambdas;

import android.app.Activity;

/**
 * Task posted for an activity; index 3 (the only one the code posts) closes the activity.
 */
public final class IndexedRunnable implements Runnable {

    public final int index;
    public final Activity activity;

    public IndexedRunnable(int index, Activity activity) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (index == 3) {
            activity.finish();
        }
    }
}
