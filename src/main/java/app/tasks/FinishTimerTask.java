package app.tasks;

import com.cydarex.ssappstorelcher.activity.ActivityBased;

import java.util.TimerTask;

/**
 * Timer task that closes the hosting activity when executed.
 *
 * @property activity the activity to finish.
 */
public final class FinishTimerTask extends TimerTask {

    public final ActivityBased activity;

    public FinishTimerTask(ActivityBased activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Runs on the Timer's own thread, not the main thread.
        activity.finish();
    }
}
