/*
 * Runs the app-list screen: it reads the user id from the launch extras, puts a Compose list
 * inside a classic toolbar layout, and watches for package installs and removals so that it can
 * refresh entries through AppStateChangedCoroutine. A launch "flag" extra can send the user on to
 * the notice screen or to an app-update download. Download paths come as strings split on "|" or
 * on its URL-encoded form "%7C", into at most three fields. Background work runs in new
 * Main-dispatcher scopes that are not tied to the activity lifecycle. The receiver is registered
 * in onCreate and removed in onDestroy, so both must stay paired.
 */
package com.cydarex.ssappstorelcher.activity

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.biometric.BiometricManager
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.ui.platform.ComposeView

import com.cydarex.ssappstorelcher.R
import com.cydarex.ssappstorelcher.databinding.ActivityApplistBinding

import util.showMessageDialog

import app.install.FileDownloadHelper

import app.prefs.PreferenceReader

import app.prefs.AppPreferences

import app.tasks.AppListDismissListener
import app.tasks.AppListLogoutLambda
import app.tasks.AppListMenuClickListener
import app.tasks.AppListShowListener
import app.tasks.AppStateChangedCoroutine
import app.tasks.AppVersionLambda
import app.tasks.IncreaseDownloadCountRequest
import app.tasks.SettingsDialog
import tasks.DownloadFileCoroutine
import tasks.RequestCheckCoroutine

import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import applist.viewmodel.AppListViewModel

class ActivityAppList : ActivityBased() {
    private lateinit var binding: ActivityApplistBinding

    /**
     * One instance is kept so that onDestroy can unregister the same object that onCreate
     * registered.
     */
    private val receiver = AppEventsReceiver()
    private lateinit var toolbar: Toolbar
    private lateinit var composeView: ComposeView
    private lateinit var progressBar: ProgressBar
    /**
     * Null until onCreateOptionsMenu runs, so updateBadge calls made before that do nothing.
     */
    private var badgeView: TextView? = null

    lateinit var viewModel: AppListViewModel

    /**
     * Always assigned in onCreate, to the "id" extra or to an empty string, and passed on to the
     * login screen by goToLogin.
     */
    lateinit var userId: String
    lateinit var deviceId: String

    /**
     * Exposed as a plain public field, with no getter or setter; it stays null when no biometric
     * notice was needed.
     */
    @JvmField var noticeDialog: AlertDialog? = null

    /**
     * Zero hides the badge; any other value, negatives included, is shown as its decimal text,
     * e.g. 3 shows "3".
     */
    fun updateBadge(count: Int) {
        xc.Logger2.log(">| Badge count : $count")
        badgeView?.let {
            if (count == 0) {
                it.visibility = View.GONE
                return
            }
            it.text = "$count"
            it.visibility = View.VISIBLE
        }
    }

    /**
     * Posting to the main dispatcher lets callers on any thread use this, but it needs
     * progressBar, which is only assigned in onCreate.
     */
    fun showProgress(progress: Boolean) {
        CoroutineScope(Dispatchers.Main).launch {
            xc.Logger2.log(">| progress is $progress")
            progressBar.visibility = if (progress) View.VISIBLE else View.GONE
        }
    }

    @SuppressLint("InflateParams")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityApplistBinding.inflate(layoutInflater).apply {
            setContentView(root)
        }
        toolbar = this@ActivityAppList.binding.toolbar
        composeView = this@ActivityAppList.binding.composeView
        progressBar = this@ActivityAppList.binding.loading

        setSupportActionBar(toolbar)

        // Must come after toolbar is assigned above, or the lateinit access throws.
        updateToolbarTitleColor()

        if ((applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true)
        }

        // getString returns "" when the key is missing, and the run branch covers a missing extras
        // bundle, so userId is never left uninitialised.
        intent.extras?.getString("id", "")?.let {
            userId = it
        } ?: run { userId = "" }

        deviceId = Settings.Secure.getString(hostActivity.contentResolver, Settings.Secure.ANDROID_ID)

        // finish() does not stop onCreate, so the receiver below is still registered and
        // onDestroy's unregister stays balanced.
        if (userId.isEmpty()) {
            showMessageDialog(getString(R.string.MSG__User_ID_does_not_exist), null)
            finish()
        }

        // 리시버 등록
        val filter = IntentFilter().apply {
            addAction(Intent.ACTION_PACKAGE_ADDED)
            addAction(Intent.ACTION_PACKAGE_REMOVED)
            // Package broadcasts carry a "package:" data URI, so the filter matches them only when
            // this scheme is declared.
            addDataScheme("package")
        }
        registerReceiver(receiver, filter)

        viewModel = AppListViewModel(
            this@ActivityAppList,
            this@ActivityAppList,
        )

        // The Scaffold's inner padding is not passed on; the list gets zero padding.
        composeView.setContent {
            MaterialTheme {
                Scaffold(
                    content = {
                        AppListScaffold(
                            this@ActivityAppList,
                            PaddingValues(),
                        )
                    },
                )
            }
        }

        // "NT" opens the notice screen with every extra forwarded, "appupdate" starts the update
        // path, and any other or missing flag does nothing.
        intent.extras?.let { bundle ->
            val flag = bundle.getString("flag")
            when (flag) {
                "NT" -> {
                    Intent(hostActivity, ActivityNotice::class.java).apply {
                        intent.extras?.let { extras ->
                            putExtras(extras)
                        }
                        startActivity(this)
                    }
                }

                "appupdate" -> {
                    val appName = bundle.getString("appName")
                    val appVer = bundle.getString("appVer")
                    val downPath = bundle.getString("downpath")
                    // Failures here are printed and swallowed. For example, a downpath with no
                    // separator makes startDownload's index 1 lookup throw, and that is caught
                    // here.
                    try {
                        if (downPath != null) {
                            // When name or version is missing the download starts with no prompt;
                            // otherwise the user is asked first, so the !! below cannot fail.
                            if ((appName.isNullOrEmpty()) || (appVer.isNullOrEmpty())) {
                                this@ActivityAppList.startDownload(
                                    downPath,
                                    AppVersionLambda(this@ActivityAppList, downPath),
                                )
                            } else {
                                showUpdateDialog(
                                    intent,
                                    appName!!,
                                    appVer!!,
                                    downPath,
                                )
                            }
                        }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }
            }
        }

        ActivityBased.bindTouchListener(this@ActivityAppList, toolbar) {
            showNetworkChoiceDialog(AppListRefreshAction(this@ActivityAppList))
        }
        var msg = ""
        // On API 30 and later only BIOMETRIC_ERROR_NONE_ENROLLED brings up the notice. Below that,
        // every result except success, hardware unavailable and no hardware brings it up,
        // including not-enrolled and security-update-required.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            when (BiometricManager.from(this).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK)) {
                BiometricManager.BIOMETRIC_SUCCESS,
                BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE,
                -> {
                }

                BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED,
                -> {
                    msg = getString(R.string.MSG__Request_Biometric_Authentication)
                }
            }
        } else {
            when (BiometricManager.from(this).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK)) {
                BiometricManager.BIOMETRIC_SUCCESS,
                BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE,
                -> {
                }

                BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE,
                -> {
                }

                else -> {
                    msg = getString(R.string.MSG__Request_Biometric_Authentication)
                }
            }
        }
        if (msg.isNotEmpty()) {
            showProgress(false)

            val builder = AlertDialog.Builder(this)
            val inflater = layoutInflater
            val dialogView = inflater.inflate(R.layout.dialog_auth_notice, null)

            builder.setView(dialogView)
            // Back presses and outside taps do not close this dialog.
            builder.setCancelable(false)
            dialogView.findViewById<ImageView>(R.id.image).setImageResource(
                if (Locale.getDefault().language.equals("ko")) {
                    R.drawable.img_notice_kr
                } else {
                    R.drawable.img_notice_en
                },
            )

            noticeDialog = builder.create()
            noticeDialog?.setOnShowListener(AppListShowListener(this@ActivityAppList))

            noticeDialog?.show()
            val imageView = dialogView.findViewById<ImageView>(R.id.image)
            val screenWidthDp = resources.configuration.screenWidthDp
            // Sizes are converted from dp to pixels. At density 2.0 the dialog is 752 px wide and
            // the image is 672 by 896 px.
            val dialogWidth = (376 * resources.displayMetrics.density).toInt()

            imageView.layoutParams.width = (336 * resources.displayMetrics.density).toInt()
            imageView.layoutParams.height = (448 * resources.displayMetrics.density).toInt()

            noticeDialog?.window?.setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT)

            dialogView.findViewById<Button>(R.id.confirm_btn).setOnClickListener(AppListDismissListener(this@ActivityAppList))
        }
    }

    /**
     * The notifications item forwards this activity's extras. The settings item is guarded against
     * quick repeat taps and reads "appLock", which defaults to true. The result is always whatever
     * super returns.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_notifications -> {
                Intent(hostActivity, ActivityNotice::class.java).apply {
                    intent.extras?.let { extras ->
                        putExtras(extras)
                    }
                    startActivity(this)
                }
            }
            R.id.menu_settings -> {
                if (!isClickAllowed()) {
                    xc.Logger2.log(">| Double click.")
                } else {
                    SettingsDialog(this, AppPreferences.preferences.getBoolean("appLock", true), AppListLogoutLambda(this)).apply {
                        show()
                    }
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        xc.Logger2.log(">| Request check in")
        // Runs the request check on every resume, including the first one right after onCreate.
        CoroutineScope(Dispatchers.Main).launch {
            RequestCheckCoroutine(this@ActivityAppList).invokeSuspend()
        }
    }

    /**
     * The second field is used as the download path. For example "a|b|c" yields "b"; with the
     * limit of 3, "a|b|c|d" splits into "a", "b" and "c|d". At least one separator is required, or
     * index 1 throws.
     */
    fun startDownload(path: String, appVersionLambda: AppVersionLambda) {
        val downPathList = path.run {
            if (indexOf("%7C") != -1) {
                Regex("%7C")
            } else {
                Regex.fromLiteral("|")
            }.split(this, 3)
        }
        val downPath = downPathList[1]
        CoroutineScope(Dispatchers.Main).launch {
            DownloadFileCoroutine(this@ActivityAppList, downPath, appVersionLambda).invokeSuspend()
        }
    }

    /**
     * Unlike startDownload, this uses the first field as the download path, then an id and a flag.
     * The path must hold at least three fields or destructuring throws.
     */
    fun handleUpdateClick(path: String?) {
        if (!isClickAllowed()) {
            xc.Logger2.log(">| Double click.")
            return
        }
        if (path != null) {
            val (downPath, downId, isDown) = path.run {
                if (indexOf("%7C") != -1) {
                    Regex("%7C")
                } else {
                    Regex.fromLiteral("|")
                }.split(this, 3)
            }
            // The download count is raised only when the install callback reports true.
            FileDownloadHelper(hostActivity).installAfterDownloading(downPath) { result ->
                if (result) {
                    xc.Logger2.log(">| Insert download history")
                    CoroutineScope(Dispatchers.Main).launch {
                        IncreaseDownloadCountRequest(this@ActivityAppList, downId, isDown).invokeSuspend()
                    }
                }
            }
        }
    }

    /**
     * "id" is put after the forwarded extras, so it replaces any "id" those extras held.
     */
    fun goToLogin() {
        val intent = Intent(hostActivity, ActivityLogin::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        this.intent.extras?.let { extras ->
            intent.putExtras(extras)
        }
        intent.putExtra("id", userId)
        startActivity(intent)
        finish()
    }

    fun updateToolbarTitleColor() {
        val networkConnection = PreferenceReader.getNetworkConnection()
        // The title is white when a network connection is recorded and orange otherwise.
        val colorRes = if (networkConnection) R.color.white else R.color.orange
        toolbar.setTitleTextColor(getColor(colorRes))
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_main, menu)
        // Assumes the menu and the notification item's action view both exist. The badge starts
        // hidden.
        val item = menu!!.findItem(R.id.menu_notifications)
        val actionView = item.actionView!!

        badgeView = actionView.findViewById<View>(R.id.badge) as TextView
        updateBadge(0)

        // Clicks on a custom action view do not reach onOptionsItemSelected by themselves, so they
        // are wired here.
        actionView.setOnClickListener(AppListMenuClickListener(this, item))
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(receiver)
    }

    fun showUpdateDialog(m: Intent, appName: String, appVer: String, downPath: String) {
        // The message template is filled with the app name and the version, in that order.
        val string = java.lang.String.format(getString(R.string.MSG__New_app_update), appName, appVer)
        showMessageDialog(
            string,
            {
                handleUpdateClick(downPath)
                // Removing these extras from the passed intent means a later read of that same
                // intent no longer finds an update request.
                m.removeExtra("flag")
                m.removeExtra("downpath")
            },
            {},
        )
    }

    // 앱 설치/삭제 이벤트를 수신하는 리시버
    inner class AppEventsReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            xc.Logger2.log(">| onReceive : ${intent.action}")
            intent.action?.let { action ->
                when (action) {
                    Intent.ACTION_PACKAGE_ADDED,
                    Intent.ACTION_PACKAGE_REMOVED,
                    -> {
                        val data = intent.data
                        data?.let {
                            // For a URI such as "package:com.example" the scheme-specific part is
                            // "com.example". A missing action, data or package name ends handling
                            // silently.
                            val packageName = data.schemeSpecificPart
                            if (packageName != null) {
                                CoroutineScope(Dispatchers.Main).launch {
                                    AppStateChangedCoroutine(this@ActivityAppList, packageName, null).invokeSuspend(Unit)
                                }
                            } else {
                                return
                            }
                        } ?: return
                    }
                }
            } ?: return
        }
    }
}
