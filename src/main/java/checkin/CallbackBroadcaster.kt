/*
 * Forwards the service's check-in result to registered listeners when a message with code 100
 * arrives, and ignores every other message code. The listener list is bracketed by beginBroadcast
 * and finishBroadcast, and each listener gets the state code converted by CheckInState plus the
 * service's token, account and user fields.
 */
package checkin

import android.os.Handler
import android.os.Message
import com.cydarex.ssappstorelcher.service.SemcoMobileService

class CallbackBroadcaster(private val service: SemcoMobileService) : Handler.Callback {
    override fun handleMessage(message: Message): Boolean {
        // Pass the latest check-in result to every registered callback
        if (message.what == 100) {
            val callbackList = service.callbacks
            // The count is fixed here, and finishBroadcast must close this broadcast even if
            // listeners throw.
            val count = callbackList.beginBroadcast()
            var index = 0
            while (index < count) {
                try {
                    val listener = callbackList.getBroadcastItem(index)
                    listener.onCheckInResult(
                        CheckInState.toCallbackValue(service.checkInState),
                        service.token,
                        service.accountId,
                        service.userName,
                        service.userId,
                        service.deptName,
                        service.companyCode,
                        service.accountToken
                    )
                } catch (exception: Exception) {
                    // A failing listener is only logged, so the remaining listeners are still
                    // notified.
                    exception.printStackTrace()
                }
                index++
            }
            callbackList.finishBroadcast()
        }
        // Returning false lets the Handler go on to its own handleMessage as well.
        return false
    }
}
