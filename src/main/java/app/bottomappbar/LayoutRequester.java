/*
 * Runnable that asks its view for a new layout pass each time it runs.
 */
package app.bottomappbar;

import android.view.View;

public final class LayoutRequester implements Runnable {
    public final View view;

    public LayoutRequester(View view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.requestLayout();
    }
}
