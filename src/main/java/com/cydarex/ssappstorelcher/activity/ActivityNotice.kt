/*
 * Shows the notice list in a WebView whose base address depends on the saved network choice. Inner
 * clients turn page alerts and confirms into native dialogs and show a progress bar while pages
 * load. Links to the notice host stay inside the view, and links to any other host go to an
 * outside app. While the page loads, a coroutine asks the server how many notices there are; a
 * count of zero swaps the WebView for a no-list text. onCreate must inflate the binding and fill
 * the lateinit views before loadWebview, because the clients read progressBar.
 */
package com.cydarex.ssappstorelcher.activity

import android.app.AlertDialog
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.KeyEvent
import android.view.View
import android.webkit.CookieManager
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.databinding.ActivityNoticeBinding
import app.prefs.PreferenceReader
import app.tasks.JsResultCancelListener
import app.tasks.JsResultConfirmClickListener
import app.tasks.JsResultConfirmListener
import xc.Logger2
import app.web.SemScriptBridge
import com.cydarex.ssappstorelcher.R
import com.cydarex.ssappstorelcher.ServerAddress
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import repository.HttpRepository
import repository.NoticeCountFetch
import repository.Resource

class ActivityNotice : ActivityBased() {

    private lateinit var webView: WebView
    private lateinit var progressBar: ProgressBar
    private lateinit var noList: TextView
    private lateinit var binding: ActivityNoticeBinding

    /**
     * Computed once when the activity object is built, before onCreate. A network choice changed
     * later applies only to the next instance. A true preference picks the first base and false
     * picks the second, and "/noticelist" is appended in both cases.
     */
    val noticeListUrl: String = let {
        val baseUrl = if (PreferenceReader.getNetworkConnection())
            "https://service.example/appservice"
        else
            "http://203.0.113.10:8080/appservice"
        "$baseUrl/noticelist"
    }

    inner class NoticeChromeClient : WebChromeClient() {
        override fun onCloseWindow(window: WebView?) {
            super.onCloseWindow(window)
            // A page script calling window.close() ends the whole activity.
            finish()
        }

        override fun onJsAlert(
            view: WebView?,
            url: String?,
            message: String?,
            result: JsResult
        ): Boolean {
            // Returning true means the app owns this dialog and must resolve the JsResult. It is
            // not cancelable, so the user has to press a button and the page's script is never
            // left waiting.
            val builder = AlertDialog.Builder(hostActivity)
            builder.setTitle(getString(R.string.app_name))
            builder.setMessage(message)
            builder.setPositiveButton(android.R.string.ok, JsResultConfirmListener(result))
            builder.setCancelable(false)
            builder.create()
            builder.show()
            return true
        }

        override fun onJsConfirm(
            view: WebView?,
            url: String?,
            message: String?,
            result: JsResult
        ): Boolean {
            val builder = AlertDialog.Builder(hostActivity)
            builder.setTitle(getString(R.string.app_name))
            builder.setMessage(message)
            builder.setPositiveButton(android.R.string.ok, JsResultConfirmClickListener(result))
            // OK confirms and Cancel cancels the JsResult, which gives the page's confirm() its
            // true or false answer.
            builder.setNegativeButton(android.R.string.cancel, JsResultCancelListener(result))
            builder.setCancelable(false)
            builder.create()
            builder.show()
            return true
        }
    }

    inner class NoticeWebViewClient : WebViewClient() {

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            progressBar.visibility = View.GONE
        }

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            progressBar.visibility = View.VISIBLE
        }

        override fun onLoadResource(view: WebView, url: String) {
            super.onLoadResource(view, url)
        }

        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            super.onReceivedError(view, request, error)
            // Errors are only logged; the page stays as the WebView left it.
            error?.let { Logger2.error("> WebView onReceivedError : ${it.description}") }
        }

        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            val url = request?.url.toString()
            // Only the notice server's pages open here, beside the script bridge; any other site opens in the browser.
            if (request?.url?.host != Uri.parse(ServerAddress.of(noticeListUrl)).host) {
                // runCatching swallows the failure when no installed app can handle the link; the
                // WebView still does not navigate.
                runCatching { startActivity(Intent(Intent.ACTION_VIEW, request?.url)) }
                return true
            }
            // Same-host links are loaded explicitly and true is returned, so every navigation
            // passes through this check.
            view?.loadUrl(url)
            return true
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if ((applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true)    // 웹뷰 디버깅 허용
        }
        binding = ActivityNoticeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // getBindings must run before loadWebview, because loadWebview and the clients use the
        // lateinit views.
        getBindings() ; initActions() ;
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
            .cancel(3210)     // 공지사항 알림 삭제
        loadWebview()
        Logger2.info(">| Request notice count")
        CoroutineScope(Dispatchers.Main).launch { loadNoticeCount() }
    }

    private fun getBindings() {
        webView = binding.webview
        progressBar = binding.loading
        noList = binding.noList
    }

    private fun initActions() {
        val toolbar: Toolbar = binding.toolbar
        setSupportActionBar(toolbar)
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    /** Requests the user's notices (noticelistdata); with none, the page gives way to the no-list text. */
    private suspend fun loadNoticeCount() {
        val deviceId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID) ?: ""
        // Inside the flow builder, this is the FlowCollector, so NoticeCountFetch receives it for
        // emitting results. Only a Success with data 0 hides the page; errors and nonzero counts
        // leave the WebView showing.
        flow { NoticeCountFetch(this, PreferenceReader.getUserId(), HttpRepository(hostActivity), deviceId) }
            .collect { result ->
                if (result is Resource.Success && result.data == 0) {
                    webView.visibility = View.GONE
                    noList.visibility = View.VISIBLE
                }
            }
    }

    private fun loadWebview() {
        val webView = webView
        // JavaScript must be on for the page scripts and for the semscript bridge added below.
        webView.settings.javaScriptEnabled = true
        webView.settings.cacheMode = WebSettings.LOAD_DEFAULT
        webView.settings.mixedContentMode =
            WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        webView.settings.domStorageEnabled = true
        webView.settings.allowFileAccess = true
        webView.settings.allowContentAccess = true
        // With multiple windows off, links that target a new window load in this same WebView.
        webView.settings.setSupportMultipleWindows(false)
        webView.settings.databaseEnabled = true
        webView.settings.builtInZoomControls = true

        webView.settings.setSupportZoom(true)
        // Pinch zoom works through the built-in controls, but their on-screen buttons are hidden.
        webView.settings.displayZoomControls = false
        webView.settings.useWideViewPort = true

        webView.isFocusable = true
        webView.isFocusableInTouchMode = true
        webView.scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY

        CookieManager.getInstance().setAcceptCookie(true)

        webView.webViewClient = NoticeWebViewClient()
        webView.webChromeClient = NoticeChromeClient()

        // Exposes SemScriptBridge to page JavaScript as the global object semscript; it is added
        // before loadUrl so the first page can use it.
        webView.addJavascriptInterface(SemScriptBridge(hostActivity), "semscript")
        webView.loadUrl(ServerAddress.of(noticeListUrl))
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                // Back steps through the WebView's history first, and only with no history left
                // does the default handling close the screen.
                if (webView.canGoBack()) {
                    webView.goBack()
                    return true
                }
            }
        }
        return super.onKeyDown(keyCode, event)
    }

}
