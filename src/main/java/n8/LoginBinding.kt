package n8

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.TextView
import android.widget.ToggleButton
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.button.MaterialButton

/** The views of `activity_login` that the login screen uses, as its bind step in ActivityLogin.onCreate finds them. */
class LoginBinding(
    val root: ConstraintLayout,
    val btnOtp: MaterialButton,
    val empNo: EditText,
    val error: TextView,
    val eye: ToggleButton,
    val loading: ProgressBar,
    val login: MaterialButton,
    val otpNumber: EditText,
    val rdOptEmail: RadioButton,
    val textOtpMsg: TextView,
    val userid: EditText,
)

/** The bind step's lookup (imported as `g_2`): the view with [id] under one of [root]'s children, or null. */
object ChildViews {
    @JvmStatic
    fun f(root: View, id: Int): View? {
        if (root !is ViewGroup) return null
        for (i in 0 until root.childCount) {
            root.getChildAt(i).findViewById<View>(id)?.let { return it }
        }
        return null
    }
}
