/*
 * On animation start, forwards the event to the bar's C0 listener, then sets the translation X of
 * the button from y() to the value of BottomAppBar.t(bar).
 */
package app.bottomappbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FabAnimatorListener extends AnimatorListenerAdapter {
    public final BottomAppBar bar;

    public FabAnimatorListener(BottomAppBar bar) {
        this.bar = bar;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        bar.C0.onAnimationStart(animation);
        FloatingActionButton fab = bar.y();
        // y() may return null, and then only the forwarding happens.
        if (fab != null) {
            fab.setTranslationX(BottomAppBar.t(bar));
        }
    }
}
