package app.tasks;

import android.view.MotionEvent;
import android.view.View;

import com.cydarex.ssappstorelcher.activity.ActivityBased;

/**
 * Touch listener that schedules the activity's runnable with a delay while the view is held.
 *
 * On touch down, posts the runnable with the delay; on touch up, removes it.
 *
 * @property activity     host activity containing the runnable
 * @property delayMillis  delay in milliseconds before the runnable runs
 */
public final class RepeatTouchListener implements View.OnTouchListener {

    public final ActivityBased activity;
    public final long delayMillis;

    public RepeatTouchListener(ActivityBased activity, long delayMillis) {
        this.activity = activity;
        this.delayMillis = delayMillis;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        ActivityBased activity = this.activity;
        long delay = this.delayMillis;

        // The same runnable instance is used for posting and removing, so removeCallbacks finds
        // the pending post.
        Runnable repeatRunnable = activity.repeatRunnable;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                // Runs once after the delay unless it is removed first.
                view.postDelayed(repeatRunnable, delay);
                break;

            // ACTION_UP and ACTION_CANCEL remove the post. Other actions leave a
            // pending post in place.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:

                view.removeCallbacks(repeatRunnable);
                break;
        }

        // Always consumes the event, so the view's own click and long-press handling never sees
        // these touches.
        return true;
    }
}
