/*
 * Builds a settings dialog pinned to the bottom of the screen. It shows the stored name, user id,
 * department and app version, with a logout control and an app lock switch. The init block
 * configures the window and sets the layout before onCreate runs. onCreate then looks up the
 * views, fills them from preferences and package info, and sets the switch from appLockEnabled.
 * Finally it attaches listeners that each receive the dialog itself.
 */
package app.tasks

import android.app.Dialog
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import app.prefs.AppPreferences
import app.prefs.PreferenceReader
import com.cydarex.ssappstorelcher.R

/**
 * "Settings" dialog composed from a layout; binds user values and wires the logout and app lock controls.
 */
internal class SettingsDialog(
    context: Context,
    private val appLockEnabled: Boolean,
    @JvmField val onLogout: () -> Unit
) : Dialog(context) {

    @JvmField val onAppLockChanged: (Boolean) -> Unit = AppLockLambda.INSTANCE

    init {
        window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // requestFeature must come before setContentView; calling it afterwards makes the
            // window throw.
            requestFeature(Window.FEATURE_NO_TITLE)
            setContentView(R.layout.dialog_settings)
            attributes?.windowAnimations = R.style.DialogAnimationTheme

            val params = WindowManager.LayoutParams()
            // copyFrom keeps the existing attributes, including the animation set above, and only
            // the width is replaced. For example, a 1080 px wide display gives 1026 px.
            params.copyFrom(attributes)
            params.width = (context.resources.displayMetrics.widthPixels * 0.95).toInt()
            attributes = params
            setGravity(Gravity.BOTTOM)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val userName = findViewById<TextView>(R.id.usernm)
        val userId = findViewById<TextView>(R.id.userid)
        val logoutView = findViewById<TextView>(R.id.logout)
        val deptName = findViewById<TextView>(R.id.deptnm)
        val appLock = findViewById<SwitchCompat>(R.id.app_lock)
        val appVersion = findViewById<TextView>(R.id.version)

        // Bind values
        userName.text = AppPreferences.preferences.getString("name", "") as String
        userId.text = "(${PreferenceReader.getUserId()})"
        deptName.text = AppPreferences.preferences.getString("deptnm", "") as String
        // If the package lookup throws, the version shows as empty text instead of crashing the
        // dialog.
        appVersion.text = try {
            val info = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_META_DATA)
            info.versionName
        } catch (e: Exception) {
            ""
        }

        // Wiring
        appLock.isChecked = appLockEnabled
        // The dialog is dismissed before the logout callback runs.
        logoutView.setOnClickListener(DialogDismissClickListener(this))

        appLock.setOnCheckedChangeListener(PasswordToggleCheckedListener(this))
    }
}
