package util

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.widget.TextView
import android.widget.Toast
import com.cydarex.ssappstorelcher.R
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive

/** The app's message dialogs, confirm dialog and toast, and the string reader for a server's JSON reply. */
object JsonUtils {

    /**
     * Shows [message] with an OK button ([buttonText] when given) that runs [okCallback], and a cancel button that
     * runs [cancelCallback] when one is given. Without an activity to show a dialog in, the message is a toast.
     */
    @JvmStatic
    @JvmOverloads
    fun showMessage(
        context: Context,
        message: String,
        okCallback: (() -> Unit)? = null,
        cancelCallback: (() -> Unit)? = null,
        buttonText: String? = null,
        paddingDp: Int = 0,
    ) {
        if (context !is Activity || context.isFinishing) {
            showToast(context, message)
            return
        }
        val builder = AlertDialog.Builder(context)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(buttonText ?: context.getString(R.string.BUTTON__Ok)) { _, _ -> okCallback?.invoke() }
        if (cancelCallback != null) {
            builder.setNegativeButton(R.string.BUTTON__Cancel) { _, _ -> cancelCallback() }
        }
        val dialog = builder.show()
        val padding = (paddingDp * context.resources.displayMetrics.density).toInt()
        dialog.findViewById<TextView>(android.R.id.message)?.setPadding(padding, padding, padding, padding)
    }

    @JvmStatic
    fun showConfirmDialog(context: Context, message: String, okCallback: () -> Unit, cancelCallback: () -> Unit) =
        showMessage(context, message, okCallback, cancelCallback)

    @JvmStatic
    fun showToast(context: Context, message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    /** The string value of [key] in [json], "" when it is missing or null. */
    @JvmStatic
    fun getString(key: String, json: JsonObject): String = json[key]?.jsonPrimitive?.contentOrNull ?: ""
}

fun Activity.showMessageDialog(message: String, okCallback: (() -> Unit)?, cancelCallback: (() -> Unit)? = null) =
    JsonUtils.showMessage(this, message, okCallback, cancelCallback)
