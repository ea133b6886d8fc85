/*
 * Runs a server check-in for the stored user and this device, then decides where the splash screen
 * goes next. invokeSuspend reads the user id and Android ID and collects the repository's check-in
 * flow with CheckInCollector, which handles each emitted Resource. A "Y" result opens the lock
 * screen or the app list. Any other result clears "flag" and opens login. A failure shows the
 * message, and its OK closes the splash through the splash handler.
 */
package app.tasks

import android.provider.Settings
import app.prefs.AppPreferences
import app.prefs.PreferenceReader
import util.JsonUtils
import com.cydarex.ssappstorelcher.activity.ActivityAppList
import com.cydarex.ssappstorelcher.activity.ActivityLockScreen
import com.cydarex.ssappstorelcher.activity.ActivitySplash
import com.cydarex.ssappstorelcher.model.CheckIn
import android.content.Intent
import androidx.biometric.BiometricManager
import repository.HttpRepository
import repository.Resource
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

internal class CheckInRequest(private val splash: ActivitySplash, completion: Continuation<Unit>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = invokeSuspend()

    suspend fun invokeSuspend() {
        val userId = PreferenceReader.getUserId()
        // "android_id" is the Settings.Secure.ANDROID_ID key, so the server receives a per-device
        // value alongside the user id.
        val deviceId = Settings.Secure.getString(splash.hostActivity.contentResolver, "android_id")

        HttpRepository(splash.hostActivity).checkIn(userId, deviceId).collect(CheckInCollector(splash))
    }

    private class CheckInCollector(private val splash: ActivitySplash) : kotlinx.coroutines.flow.FlowCollector<Resource<CheckIn>> {
        override suspend fun emit(value: Resource<CheckIn>) {
            when (value) {
                is Resource.Success -> {
                    val checkIn = value.data as CheckIn
                    if (checkIn.result == "Y") {
                        // canAuthenticate returns 0 (BIOMETRIC_SUCCESS) only when weak biometrics
                        // or a device PIN, pattern or password are usable; then the lock screen
                        // guards entry, otherwise the app list opens directly.
                        val nextActivity: Class<*> =
                            if (BiometricManager.from(splash).canAuthenticate(
                                    BiometricManager.Authenticators.BIOMETRIC_WEAK or BiometricManager.Authenticators.DEVICE_CREDENTIAL
                                ) == 0
                            ) ActivityLockScreen::class.java
                            else ActivityAppList::class.java

                        val intent = Intent(splash, nextActivity)
                        // Forwarding the splash's incoming extras lets launch data reach the next
                        // screen; "id" is put afterwards, so it replaces any incoming "id".
                        val extras = splash.intent.extras
                        if (extras != null) {
                            intent.putExtras(extras)
                        }
                        intent.putExtra("id", PreferenceReader.getUserId())
                        splash.startActivity(intent)
                        // Finishing removes the splash from the back stack, so Back cannot return
                        // to it.
                        splash.finish()
                    } else {
                        // A rejected check-in clears "flag" before login is shown.
                        AppPreferences.put(false, "flag")
                        ActivitySplash.launchLogin(splash)
                    }
                }
                is Resource.Failure -> {
                    // A failed check-in is told; its OK closes the splash, as the splash's other notices do.
                    JsonUtils.showMessage(splash, value.message, { SplashHandlerLambda(splash).invoke() })
                }
            }
        }
    }
}
