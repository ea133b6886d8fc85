package databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The views of layout activity_splash that the splash uses, as ActivitySplash binds them.
 */
public final class ActivitySplashBinding {

    public final ConstraintLayout root;

    public final View icon;

    public final ProgressBar loading;

    public ActivitySplashBinding(ConstraintLayout root, View icon, ProgressBar loading) {
        this.root = root;
        this.icon = icon;
        this.loading = loading;
    }
}
