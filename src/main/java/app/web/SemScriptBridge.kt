package app.web

import android.webkit.JavascriptInterface
import androidx.appcompat.app.AppCompatActivity

/** Script bridge of the notices page, registered on its WebView as `semscript`. */
class SemScriptBridge(private val activity: AppCompatActivity) {

    /** Lets the page close the notices screen, as window.close() does. */
    @JavascriptInterface
    fun close() {
        activity.runOnUiThread { activity.finish() }
    }
}
