/*
 * Runs a two-step sign-in screen. requestOtp sends the user ID and employee number to a remote
 * endpoint to ask for a one-time code, with the delivery target taken from the email radio button.
 * login sends the same fields plus the entered code, device model and OS version. Both paths use
 * the same order, isClickAllowed, validateInput, clearError, then setLoading(true), before
 * ServiceClient sends the request, and results go to response handler objects that receive this
 * activity. An OTP can also be filled in from outside, through onNewIntent or a broadcast receiver
 * that is registered only between onResume and onPause.
 */
package com.cydarex.ssappstorelcher.activity

import android.app.AlertDialog
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.TextView
import android.widget.ToggleButton

import androidx.constraintlayout.widget.ConstraintLayout

import n8.ChildViews as g_2
import com.google.android.material.button.MaterialButton
import com.cydarex.servicebroker.ServiceClient
import com.cydarex.ssappstorelcher.R
import com.cydarex.ssappstorelcher.listener.KnoxOtpNotificationListener

import app.tasks.AlarmDeniedClickListener
import app.tasks.HtmlUtil
import app.tasks.LoginClickListener
import app.tasks.LoginPasswordEditorListener
import app.tasks.LoginResponseHandler
import app.tasks.LoginSubmitEditorListener
import app.tasks.NotificationSettingsClickListener
import app.tasks.OtpRequestResponseHandler
import app.tasks.PasswordVisibilityListener

import app.prefs.PreferenceReader

import androidx.core.app.NotificationManagerCompat

import n8.LoginBinding

import request.RequestArgs

import androidx.core.content.ContextCompat

import util.JsonUtils

import xc.Logger2

import app.prefs.AppPreferences

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject

/**
 * The view fields are lateinit and assigned in onCreate, so any method that reads them before
 * onCreate has run throws UninitializedPropertyAccessException.
 */
class ActivityLogin : ActivityBased() {

    lateinit var binding: LoginBinding
    lateinit var mUserId: EditText
    lateinit var mEmpNo: EditText
    lateinit var mOtp: EditText
    lateinit var mLogin: MaterialButton
    lateinit var mBtnOtp: MaterialButton

    lateinit var mLoading: ProgressBar

    lateinit var mEye: ToggleButton
    lateinit var mErrorPanel: TextView
    lateinit var mOtpMsgText:TextView

    // 클라이언트 -> WAS 요청 코드
    @Suppress("DEPRECATION")
    fun requestOtp() {
        // When isClickAllowed returns false, the tap is logged as a double click and the method
        // returns without validating, changing the error panel or sending anything.
        if (!isClickAllowed()) {
            Logger2.instance.log(">| Double click.")
            return
        }
        // Passing false skips the OTP-field check, because the code has not been requested yet. On
        // failure, validateInput has already shown the message and moved focus.
        val validationResult = validateInput(false)

        //유효성 검사 성공시 로딩 on / 에러메시지 clear, 실패시 요청하지 않음
        if(validationResult) {
            clearError()
            setLoading(true)
        } else {
            return
        }
        val uid = getUserId()
        val empno = getEmpNo()
        // The email target is sent only when that radio button is checked and the sms target
        // otherwise, so the SMS button's own state is never read.
        val msgTrgtCd = if (binding.rdOptEmail.isChecked) "knoxmail" else "sms"
        val handler = OtpRequestResponseHandler(this)
        // PreferenceReader.getNetworkConnection() picks the host: true selects the HTTPS address
        // and false the plain HTTP one. Both share the same service path, and login makes the
        // identical choice.
        val url = if (PreferenceReader.getNetworkConnection()) {
            "https://sso.example/svc/service/auth/kotpstore"
        } else {
            "http://203.0.113.10:8081/svc/service/auth/kotpstore"
        }
        val client = ServiceClient(hostActivity, url, handler)
        val args = RequestArgs(hostActivity)
        args.put("appcd", "YOUR_APP_CODE")
        args.put("uid", uid)
        args.put("empno", empno)
        args.put("otpDlvryTrgtTypeCd", msgTrgtCd)
        // The serviceId is what separates this OTP request from login's call, which posts to the
        // same URL with a different serviceId.
        args.put("serviceId", "API_GATEWAY_IF_KNOX_026")
        client.connectTimeout = 20_000
        client.readTimeout = 20_000
        // setLoading(false) is never called in this method, so the loading indicator stays visible
        // after sendRequest returns.
        client.sendRequest(args)
    }
    @Suppress("DEPRECATION")
    fun login() {
        if (!isClickAllowed()) {
            Logger2.instance.log(">| Double click.")
            return
        }
        // Uses the same guard order as requestOtp, but the OTP field is required. An invalid form
        // sends nothing and leaves the message that validateInput showed.
        if (validateInput(true)) {
            clearError()
            setLoading(true)
            val uid = getUserId()
            val empNo = getEmpNo()
            val otpNumber = mOtp.text.toString().trim()
            val model = Build.MODEL
            // Spaces in the device model become underscores, so a model "ABC X1" is sent as
            // "ABC_X1".
            val modelNo = model.replace(" ", "_")
            val osVer = Build.VERSION.RELEASE
            val handler = LoginResponseHandler(this)

            val url = if (PreferenceReader.getNetworkConnection()) {
                "https://sso.example/svc/service/auth/kotpstore"
            } else {
                "http://203.0.113.10:8081/svc/service/auth/kotpstore"
            }

            val client = ServiceClient(hostActivity, url, handler)
            val args = RequestArgs(hostActivity)
            args.put("appcd", "YOUR_APP_CODE")
            args.put("uid", uid)
            args.put("empno", empNo)
            args.put("otp", otpNumber)
            args.put("modelNo", modelNo)
            args.put("osVer", osVer)

            args.put("serviceId", "API_GATEWAY_IF_KNOX_027")
            client.connectTimeout = 20_000
            client.readTimeout = 20_000
            client.sendRequest(args)
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, which shows one message and
     * focuses the matching field: 1 for the user ID, 2 for the employee number, 3 for the OTP. The
     * getters trim their values, so an ID typed as "  ab " counts as length 2.
     */
    fun validateInput(isOtpRequired: Boolean): Boolean {
        if (getUserId().isEmpty()) {
            val errorMessage = getString(R.string.MSG__Please_Enter_a_User_ID)
            showError(errorMessage)
            focusField(1)
            return false
        }
        // A trimmed ID of 1 to 3 characters is rejected here; "abcd" passes.
        if (getUserId().isNotEmpty() && getUserId().length < 4) {
            val errorMessage =
                getString(R.string.MSG__Please_enter_a_User_ID_with_at_least_4_characters)
            showError(errorMessage)
            focusField(1)
            return false
        }
        if (getEmpNo().isEmpty()) {
            val errorMessage = getString(R.string.MSG__Please_Enter_a_Emp_Number)
            showError(errorMessage)
            focusField(2)
            return false
        }
        if (isOtpRequired) {
            if (mOtp.text.toString().trim().isEmpty()) {
                val errorMessage = getString(R.string.MSG__Please_Enter_a_OTP)
                showError(errorMessage)
                focusField(3)
                return false
            }
        }
        return true
    }

        override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val rootView = layoutInflater.inflate(R.layout.activity_login, null, false)
        // 필수 뷰가 없으면 해당 ID의 리소스 이름과 함께 예외를 던짐
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
        // Whenever g_2.f returns null for an ID, missingView throws a NullPointerException that
        // names that resource, so onCreate stops before the binding is built.
        val btnOtp = g_2.f(rootView, R.id.btn_otp) as MaterialButton? ?: missingView(R.id.btn_otp)
        // The root is cast to ConstraintLayout; a layout with another root type would throw
        // ClassCastException here.
        val rootLayout = rootView as ConstraintLayout
        val empNo = g_2.f(rootView, R.id.emp_no) as EditText? ?: missingView(R.id.emp_no)
        val error = g_2.f(rootView, R.id.error) as TextView? ?: missingView(R.id.error)
        val eye = g_2.f(rootView, R.id.eye) as ToggleButton? ?: missingView(R.id.eye)
        // These lookups and the rd_opt_sms one are not stored, but they still make startup fail if
        // those views are absent.
        g_2.f(rootView, R.id.layout0) as LinearLayout? ?: missingView(R.id.layout0)
        g_2.f(rootView, R.id.layout1) as LinearLayout? ?: missingView(R.id.layout1)
        g_2.f(rootView, R.id.layout2) as LinearLayout? ?: missingView(R.id.layout2)
        g_2.f(rootView, R.id.layout3) as LinearLayout? ?: missingView(R.id.layout3)
        val loading = g_2.f(rootView, R.id.loading) as ProgressBar? ?: missingView(R.id.loading)
        val loginButton = g_2.f(rootView, R.id.login) as MaterialButton? ?: missingView(R.id.login)
        val otpNumber = g_2.f(rootView, R.id.otp_number) as EditText? ?: missingView(R.id.otp_number)
        val rdOptEmail = g_2.f(rootView, R.id.rd_opt_email) as RadioButton? ?: missingView(R.id.rd_opt_email)
        g_2.f(rootView, R.id.rd_opt_sms) as RadioButton? ?: missingView(R.id.rd_opt_sms)
        val textOtpMsg = g_2.f(rootView, R.id.text_otp_msg) as TextView? ?: missingView(R.id.text_otp_msg)
        val userid = g_2.f(rootView, R.id.userid) as EditText? ?: missingView(R.id.userid)
        binding = LoginBinding(
            rootLayout, btnOtp, empNo, error, eye,
            loading, loginButton, otpNumber, rdOptEmail, textOtpMsg, userid
        )
        setContentView(rootLayout)
        mUserId = binding.userid
        mEmpNo = binding.empNo
        mOtp = binding.otpNumber
        mLogin = binding.login
        mLoading = binding.loading
        mEye = binding.eye
        mErrorPanel = binding.error
        mBtnOtp = binding.btnOtp
        mOtpMsgText = binding.textOtpMsg
        val otpMsgHtml = getString(R.string.MSG__Otp_do_not_receive)
        // From API 24 the HTML string goes through HtmlUtil.toSpanned; older releases use the
        // deprecated single-argument Html.fromHtml.
        val mOptMsgSpanned = if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            HtmlUtil.toSpanned(otpMsgHtml)
        }else{
            @Suppress("DEPRECATION")
            Html.fromHtml(otpMsgHtml)
        }
        mOtpMsgText.text = mOptMsgSpanned

        // USER ID defines save user id.
        val uid = PreferenceReader.getUserId()
        // The saved user ID is restored, while the employee number always starts empty.
        mUserId.setText(uid)
        mEmpNo.setText("")

        // 사번 입력란은 눈 버튼 상태에 따라 표시/숨김
        val isEyeChecked = mEye.isChecked
        // The cursor position is read before the transformation method is swapped and put back
        // afterwards, so the caret stays where it was.
        val selectionStart = mEmpNo.selectionStart
        // With the eye checked, the employee number shows in clear text; unchecked, it is masked.
        mEmpNo.transformationMethod = if (isEyeChecked) {
            HideReturnsTransformationMethod.getInstance()
        } else {
            PasswordTransformationMethod.getInstance()
        }
        mEmpNo.setSelection(selectionStart)

        mEmpNo.setOnEditorActionListener(LoginSubmitEditorListener(this))
        mOtp.setOnEditorActionListener(LoginPasswordEditorListener(this))
        mLogin.setOnClickListener(LoginClickListener(this))
        mEye.setOnCheckedChangeListener(PasswordVisibilityListener(this))

        mBtnOtp.setOnClickListener { requestOtp() }

        // Focus goes to the user ID field when it is still empty after the restore, otherwise to
        // the employee number.
        focusField(if (getUserId().isEmpty()) 1 else 2)

        //알람설정
            var notificationAllowed = true
            // Access is checked only while the preference show_dialog_alaram_opt is true, which is
            // its default. When it is false, notificationAllowed stays true and no dialog appears.
            val isShowNotificationAlarmDialog =
                AppPreferences.preferences.getBoolean("show_dialog_alaram_opt", true)
            if (isShowNotificationAlarmDialog) {
                // From API 27 the check asks NotificationManager whether the
                // KnoxOtpNotificationListener component has listener access. Earlier releases
                // check whether this package is in the list of enabled listener packages.
                notificationAllowed = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                    val currentNotificationManager =
                        getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    val currentPName =
                        ComponentName(application, KnoxOtpNotificationListener::class.java)
                    currentNotificationManager.isNotificationListenerAccessGranted(
                        currentPName
                    )
                } else {
                    NotificationManagerCompat.getEnabledListenerPackages(applicationContext)
                        .contains(applicationContext.packageName)
                }
            }

            //notification 설정중이면 그냥 넘어감.
            if (!notificationAllowed) {
                // The dialog's two buttons delegate to listener objects that receive this
                // activity.
                AlertDialog.Builder(this)
                    .setTitle(getString(R.string.MSG__Required_permission_alarm_title_for_otp_catch))
                    .setMessage(getString(R.string.MSG__Required_permission_alarm_text_for_otp_catch))
                    .setPositiveButton(
                        getString(R.string.BUTTON__Ok),
                        NotificationSettingsClickListener(this)
                    )
                    .setNegativeButton(
                        getString(R.string.BUTTON__Cancel),
                        AlarmDeniedClickListener(this)
                    )
                    .show()
            }
    }

    /**
     * Fills the OTP field when an intent with an otp extra is delivered to the running activity;
     * an intent without that extra leaves the field unchanged.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val otp = intent?.extras?.getString("otp")
        if (otp != null) {
            mOtp.setText(otp)
        }
    }

    /**
     * Fills the OTP field from broadcasts whose action is the otp_intent_filter string. It is
     * registered as not exported, so broadcasts from other apps do not reach it.
     */
    val otpNumReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val otp = intent.extras?.getString("otp")
            if (otp != null) {
                mOtp.setText(otp)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // This pairs with the registration in onResume, so the receiver is registered only while
        // the activity is resumed.
        unregisterReceiver(otpNumReceiver)
    }

    override fun onResume() {
        super.onResume()
        val intentFilter = IntentFilter(getString(R.string.otp_intent_filter))
        ContextCompat.registerReceiver(this, otpNumReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    /**
     * An empty message falls back to the unknown-error string. The text gets a "* " prefix, so "ID
     * missing" shows as "* ID missing".
     */
    fun showError(msg: String) {
        var errorMessage = msg
        if (errorMessage.isEmpty()) {
            errorMessage = getString(R.string.MSG__Unknown_error)
        }
        mErrorPanel.visibility = View.VISIBLE
        mErrorPanel.text = "* ${errorMessage}"
    }

    fun clearError() {
        // INVISIBLE keeps the panel's space, so the layout does not shift as errors appear and
        // clear.
        mErrorPanel.visibility = View.INVISIBLE
        mErrorPanel.text = ""
    }

    fun getEmpNo(): String {
        return mEmpNo.text.toString().trim()
    }

    @Suppress("VIRTUAL_MEMBER_HIDDEN") // Context.getUserId(): Int is hidden API, absent from the SDK stubs
    fun getUserId(): String {
        return mUserId.text.toString().trim()
    }

    /**
     * Any value other than 1 or 2 focuses the OTP field, so both 0 and 3 land there.
     */
    fun focusField(id: Int) {
        when (id) {
            1 -> {
                mUserId.requestFocus()
            }
            2 -> {
                mEmpNo.requestFocus()
            }
            else -> {
                mOtp.requestFocus()
            }
        }
    }

    // 클라이언트 -> WAS 서버쪽 에러처리
    fun showServerError(body: String) {
        // The body must parse as a JSON object, or decodeFromString throws. When errorCode appears
        // in the otp_error string array, the server's errorMessage is replaced by the app string
        // resource named exactly like that code, so each listed code must match a string resource
        // name.
        val errorCodeArray = resources.getStringArray(R.array.otp_error)
        val errorCodeList = errorCodeArray.toList()
        val jsonDic = Json.decodeFromString<JsonObject>(body)
        jsonDic.run {
            val errorCode = JsonUtils.getString("errorCode", this)
            var errorMessage = JsonUtils.getString("errorMessage", this)

            //errorCode가 client에 정의된 경우 error메시지를 변경해줌.
            if (errorCodeList.contains(errorCode)) {
                val resId = resources.getIdentifier(errorCode, "string", packageName)
                errorMessage = resources.getString(resId)
            }
            JsonUtils.showMessage(hostActivity, errorMessage)
        }
    }

    fun setLoading(state: Boolean) {
        // INVISIBLE rather than GONE keeps the indicator's space in the layout when loading ends.
        mLoading.visibility = if (state) View.VISIBLE else View.INVISIBLE
    }

    companion object {
        const val zeroValue = 0
    }
}
