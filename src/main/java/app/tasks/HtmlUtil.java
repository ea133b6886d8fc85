package app.tasks;

import android.text.Html;
import android.text.Spanned;

/** Utility for converting HTML strings to Spanned text. */
public final class HtmlUtil {

    public static Spanned toSpanned(String html) {
        // Legacy mode separates block elements with blank lines. This overload needs API 24 or
        // higher.
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
    }
}
