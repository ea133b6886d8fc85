/*
 * Holds the views of layout activity_notice: inflate builds the layout with no parent and passes
 * its root to bind, which casts the root to LinearLayout and looks up the loading, no_list,
 * toolbar and webview views by id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.cydarex.ssappstorelcher.R;

/**
 * View binding of layout activity_notice, in the form the view-binding generator gives: the root and each view
 * with an id.
 */
public final class ActivityNoticeBinding {
    private final LinearLayout rootView;
    public final ProgressBar loading;
    public final TextView noList;
    public final Toolbar toolbar;
    public final WebView webview;

    private ActivityNoticeBinding(LinearLayout rootView, ProgressBar loading, TextView noList, Toolbar toolbar,
            WebView webview) {
        this.rootView = rootView;
        this.loading = loading;
        this.noList = noList;
        this.toolbar = toolbar;
        this.webview = webview;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityNoticeBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the root comes back unattached for the caller
        // to place.
        return bind(inflater.inflate(R.layout.activity_notice, null, false));
    }

    public static ActivityNoticeBinding bind(View root) {
        // Ids are not checked here, so a view missing from the layout leaves its field null.
        return new ActivityNoticeBinding((LinearLayout) root, root.findViewById(R.id.loading),
                root.findViewById(R.id.no_list), root.findViewById(R.id.toolbar), root.findViewById(R.id.webview));
    }
}
