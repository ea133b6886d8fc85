/*
 * Runs one check-in request as a flow, then turns each emitted result into a numeric check-in
 * state on the service. It then posts message 100, the code CallbackBroadcaster handles. The
 * invoke extension gathers the user id, the device's android_id and the app version name, and
 * passes them with the account fields into checkIn. The collector writes the profile fields and
 * the state before sending the message, so listeners read the new values.
 */
package checkin

import android.provider.Settings
import app.prefs.PreferenceReader
import com.cydarex.ssappstorelcher.R
import com.cydarex.ssappstorelcher.model.CheckIn
import com.cydarex.ssappstorelcher.service.SemcoMobileService
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import repository.checkIn
import repository.HttpRepository
import repository.Resource
import util.JsonUtils

internal suspend fun RequestCheckInCoroutine.invoke() {
    val userId = PreferenceReader.getUserId()
    val deviceId = Settings.Secure.getString(service.context.contentResolver, "android_id")
    val repository = HttpRepository(service.context)
    // If the package info cannot be read, the version falls back to an empty string instead of
    // failing the check-in.
    val appVersion = try {
        service.context.packageManager.getPackageInfo(service.context.packageName, 128).versionName ?: ""
    } catch (exception: Exception) {
        ""
    }

    val checkInFlow = flow {
        // accountId is sent as appId and accountToken as appVer, while this app's version name
        // goes as semcoVer.
        checkIn(
            userId = userId,
            repository = repository,
            deviceId = deviceId,
            appId = accountId,
            appVer = accountToken,
            semcoVer = appVersion
        )
    }

    // collect suspends until the flow ends, and each emitted Resource goes to the collector in
    // order.
    checkInFlow.collect(RequestCheckInCoroutine.CheckInResultCollector(service))
}

internal class RequestCheckInCoroutine(
    val service: SemcoMobileService,
    val accountId: String,
    val accountToken: String
) {
    class CheckInResultCollector(private val service: SemcoMobileService) : FlowCollector<Resource<CheckIn>> {
        override suspend fun emit(value: Resource<CheckIn>) {
            when (value) {
                is Resource.Success<CheckIn> -> {
                    val result = value.data
                    val resultCode: Int
                    if (result.result == "Y") {
                        service.userName = result.userNm
                        service.userId = result.empId
                        service.deptName = result.deptNm
                        service.companyCode = result.deptCd
                        service.token = result.downPath
                        val signaturePath = result.semcoDownPath
                        // A path is ready only if it is non-empty and has no "null" text in it, so
                        // "" and "path/null" give false.
                        val isSignatureReady = signaturePath.length > 0 && !signaturePath.contains("null")
                        // With result "Y", a ready path gives 3, otherwise delYn "Y" shows a
                        // termination message and also gives 3, and anything else gives 2.
                        resultCode = when {
                            isSignatureReady -> 3
                            result.delYn == "Y" -> {
                                JsonUtils.showMessage(
                                    service.context,
                                    service.getString(R.string.MSG__The_app_service_has_been_terminated)
                                )
                                3
                            }
                            else -> 2
                        }
                    } else {
                        if (result.result == "T") {
                            JsonUtils.showMessage(
                                service.context,
                                service.getString(R.string.MSG__You_have_been_logged_out_due_to_long_period_of_inactivity)
                            )
                        }
                        // Any result other than "Y" gives 3, and "T" first shows the inactivity
                        // logout message.
                        resultCode = 3
                    }
                    service.checkInState = resultCode
                    service.handler.sendEmptyMessage(100)
                }
                is Resource.Failure -> {
                    // A failed request sets state 4, and other Resource kinds change nothing and
                    // send no message.
                    service.checkInState = 4
                    service.handler.sendEmptyMessage(100)
                }
                else -> Unit
            }
        }
    }
}
