/*
 * Inflates layout activity_applist and holds its root and three of its views, so the activity can
 * reach them without its own lookups. The private constructor leaves inflate as the only way to
 * get one. getRoot gives the view to pass to setContentView.
 */
package com.cydarex.ssappstorelcher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;

import com.cydarex.ssappstorelcher.R;

/**
 * View binding of layout activity_applist, in the form the viewBinding generator gives it.
 */
public final class ActivityApplistBinding {
    private final LinearLayout rootView;
    public final Toolbar toolbar;
    public final ComposeView composeView;
    public final ProgressBar loading;

    private ActivityApplistBinding(LinearLayout rootView, Toolbar toolbar, ComposeView composeView, ProgressBar loading) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.composeView = composeView;
        this.loading = loading;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityApplistBinding inflate(LayoutInflater inflater) {
        // The layout is inflated with no parent. Its root's layout parameters take effect only
        // once the caller attaches it.
        View root = inflater.inflate(R.layout.activity_applist, null, false);
        // The root is cast to LinearLayout and each view is looked up by id. A missing id leaves
        // that field null, and a root of another type throws ClassCastException.
        return new ActivityApplistBinding((LinearLayout) root, root.findViewById(R.id.toolbar),
                root.findViewById(R.id.composeView), root.findViewById(R.id.loading));
    }
}
