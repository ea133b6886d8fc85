/*
 * Animator listener that, unless the animation was cancelled, applies any pending menu id stored
 * in bar.v0 and then calls bar.H with the captured menu view, id, animate flag and whether the
 * menu was replaced.
 */
package app.bottomappbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.appcompat.widget.ActionMenuView;

import com.google.android.material.bottomappbar.BottomAppBar;

public final class EndAnimatorListener extends AnimatorListenerAdapter {
    public final ActionMenuView menuView;
    public final int menuId;
    public final boolean animate;
    public final BottomAppBar bar;

    public boolean cancelled;

    public EndAnimatorListener(BottomAppBar bar, ActionMenuView menuView, int menuId, boolean animate) {
        this.bar = bar;
        this.menuView = menuView;
        this.menuId = menuId;
        this.animate = animate;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // onAnimationEnd also follows a cancel, so the flag set in onAnimationCancel skips the
        // menu update for a cancelled run.
        if (!cancelled) {
            int pendingMenu = bar.v0;
            boolean replaceMenu = pendingMenu != 0;
            if (pendingMenu != 0) {
                // Cleared before k runs so the pending id is used once; 0 means nothing is
                // pending.
                bar.v0 = 0;
                bar.getMenu().clear();
                bar.k(pendingMenu);
            }
            bar.H(menuView, menuId, animate, replaceMenu);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        cancelled = true;
    }
}
