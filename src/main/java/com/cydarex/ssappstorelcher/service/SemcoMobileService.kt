/*
 * Runs a bound service that checks in on behalf of a calling app and reports the outcome to every
 * callback the apps have registered. A checkIn binder call stores the account id and token and
 * starts RequestCheckInCoroutine on the main thread. That coroutine and CallbackBroadcaster, the
 * main-looper handler's callback, both get the service itself. Through it they reach the state and
 * user fields below and the callbacks list.
 */
package com.cydarex.ssappstorelcher.service

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.RemoteCallbackList
import checkin.CallbackBroadcaster
import checkin.RequestCheckInCoroutine
import checkin.invoke
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The check-in service that other apps bind to: it checks in for the calling app (RequestCheckInCoroutine) and
 * CallbackBroadcaster hands the stored state and user fields to every registered callback.
 */
class SemcoMobileService : Service() {
    /**
     * RemoteCallbackList drops a callback when its client process dies, and it supports
     * broadcasting to the callbacks while others register.
     */
    val callbacks = RemoteCallbackList<ICheckInCallback>()
    /**
     * Messages sent to this handler are handled on the main thread by CallbackBroadcaster.
     */
    val handler = Handler(Looper.getMainLooper(), CallbackBroadcaster(this))
    val context: Context
        get() = this

    var checkInState = 0
    var token = ""
    var accountId = ""
    var userName = ""
    var userId = ""
    var deptName = ""
    var companyCode = ""
    var accountToken = ""

    private val binder = object : ICheckInService.Stub() {
        override fun registerCallback(callback: ICheckInCallback?) {
            callbacks.register(callback)
        }

        override fun unregisterCallback(callback: ICheckInCallback?) {
            callbacks.unregister(callback)
        }

        override fun checkIn(accountId: String?, accountToken: String?) {
            // A null id or token from the caller is stored as an empty string. The same values go
            // to the coroutine.
            this@SemcoMobileService.accountId = accountId ?: ""
            this@SemcoMobileService.accountToken = accountToken ?: ""
            // A new scope is made on each call to move the check-in onto the main thread. The
            // binder call returns at once without waiting for it.
            CoroutineScope(Dispatchers.Main).launch {
                RequestCheckInCoroutine(this@SemcoMobileService, accountId ?: "", accountToken ?: "").invoke()
            }
        }
    }

    override fun onBind(intent: Intent): IBinder = binder

    override fun onDestroy() {
        // Unregisters every callback, so no later broadcast reaches a client.
        callbacks.kill()
        super.onDestroy()
    }
}
