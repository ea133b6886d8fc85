/*
 * Provides a base activity that other screens extend for shared behaviour: the window is marked
 * secure in non-debuggable builds, rapid taps are throttled, and one touch callback can be bound
 * per activity. It also runs the battery-optimisation exemption flow, which stores a callback,
 * asks the user, opens the system request screen and then rechecks the real PowerManager state to
 * pick which callback method to call. The network-choice dialog writes the user's pick to
 * preferences before calling the caller's follow-up. The result launchers are created as the
 * object is built, and `hostActivity` is readable only after `onCreate` has run.
 */
package com.cydarex.ssappstorelcher.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.PowerManager
import android.provider.Settings
import android.view.View
import android.view.WindowManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import app.prefs.AppPreferences
import app.prefs.PreferenceReader
import app.tasks.FinishTimerTask
import app.tasks.NetworkSelectionDialog
import app.tasks.RepeatTouchListener
import util.JsonUtils
import com.cydarex.ssappstorelcher.App
import com.cydarex.ssappstorelcher.R
import java.util.Timer

open class ActivityBased : AppCompatActivity() {

    interface BatteryOptimizationCallback {
        fun onBatteryOptimized()

        fun onBatteryOptimizationIgnored()
    }

    /**
     * Set in onCreate, so reading it through hostActivity before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var activity : AppCompatActivity
    var batteryCallback: BatteryOptimizationCallback? = null
    private var lastClickTime : Long = 0
    private val clickIntervalMs = 500L
    private var touchCallback : (() -> Unit)? = null
    @JvmField
    val repeatRunnable = Runnable { touchCallback?.invoke() }

    companion object {
        const val RESULT_NONE = 0
        @JvmStatic
        fun bindTouchListener(
            context: ActivityBased,
            view: View,
            callback: () -> Unit
        ) {
            context.touchCallback = callback
            view.setOnTouchListener(RepeatTouchListener(context, 5000L))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity = this

        // FLAG_SECURE is added only when the app is not debuggable, so release builds block
        // screenshots and screen recording while debug builds allow them.
        if ((App.appContext!!.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) == 0) {
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
    }

    /**
     * Declared final so subclasses cannot override it; request code 1001 matches the legacy
     * startActivityForResult call used below Android R.
     */
    final override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            1001 -> {
                dispatchBatteryState()
            }
        }
    }

    val hostActivity : AppCompatActivity
        get() = activity

    /**
     * Launchers are registered as properties while the object is built, which meets the AndroidX
     * rule that registration happens before the activity starts.
     */
    private val activityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            // 결과 처리
            when (result.resultCode) {
                android.app.Activity.RESULT_OK -> {
                    Environment.isExternalStorageManager()
                }
            }
        }

    private val batteryIntentLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            // 결과 처리
            dispatchBatteryState()
        }

    /**
     * Rechecks PowerManager instead of trusting the result code, so the callback reflects what the
     * user actually chose in system settings.
     */
    fun dispatchBatteryState() {
        val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
        if (powerManager.isIgnoringBatteryOptimizations(packageName)) {
            batteryCallback?.onBatteryOptimizationIgnored()
        } else {
            batteryCallback?.onBatteryOptimized()
        }
    }

    /**
     * Debounces taps with a 500 ms window. With the last accepted tap at 1000, a tap at 1300 is
     * rejected and at 1600 accepted. Rejected taps do not move lastClickTime, so the window is
     * measured from the last accepted tap.
     */
    fun isClickAllowed(): Boolean {
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastClickTime < clickIntervalMs) {
            return false
        } else {
            lastClickTime = currentTime
            return true
        }
    }

    fun showNetworkChoiceDialog(callback: (() -> Unit)?) {
        // Avoids showing a dialog on an activity that is already finishing.
        if (isFinishing) return
        val selectionDialog = NetworkSelectionDialog(
            this,
            this.getString(R.string.LABEL__Internet),
            this.getString(R.string.LABEL__Intranet),
            PreferenceReader.getNetworkConnection(),
            NetworkCheckCallback(callback)
        )
        selectionDialog.show()
    }

    fun requestBatteryOptimizationExemption(callback: BatteryOptimizationCallback) {
        // Stored before any check so that dispatchBatteryState, which runs after the system screen
        // returns, can reach it.
        batteryCallback = callback
        val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager

        if (!powerManager.isIgnoringBatteryOptimizations(packageName)) {
            JsonUtils.showConfirmDialog(
                context = this,
                message = this.getString(R.string.MSG__ignore_battery_optimization_notice),
                okCallback = {
                    // 배터리 최적화 화이트리스트 설정 요청
                    @SuppressLint("BatteryLife")
                    val intent = Intent().apply {
                        action = Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
                        data = Uri.parse("package:${applicationContext.packageName}")
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        batteryIntentLauncher.launch(intent)
                    } else {
                        startActivityForResult(intent, 1001)
                    }
                },
                cancelCallback = {
                    val message = this.getString(R.string.MSG__SEMCO_Mobile_app_will_be_closed)
                    JsonUtils.showToast(this, message)
                    Timer().schedule(FinishTimerTask(this), 1000L)
                }
            )
        } else {
            // 배터리 최적화가 이미 해제된 상태
            batteryCallback?.onBatteryOptimizationIgnored()
        }
    }

    /**
     * A class that implements the function type (Boolean) -> Unit. It saves the dialog's choice
     * under the key "networkConnection" first, so the caller's follow-up already sees the new
     * setting.
     */
    class NetworkCheckCallback(private val callback: (() -> Unit)?) : (Boolean) -> Unit {
        override fun invoke(isRemoteChecked: Boolean) {
            AppPreferences.setNetworkConnection(isRemoteChecked, "networkConnection")
            callback?.invoke()
        }
    }

}
