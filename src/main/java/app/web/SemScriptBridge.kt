package app.web

import androidx.appcompat.app.AppCompatActivity

/**
 * Script bridge of the notices page, registered on its WebView as `semscript`. The app calls none of its members
 * and the page's calls are not known, so it holds only the screen it was made for.
 */
class SemScriptBridge(val activity: AppCompatActivity)
