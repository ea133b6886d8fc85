/*
 * Consumes a flow of message-list results and routes each message by its type code. "NT" becomes a
 * local notification. "BC" is sent as a separate explicit broadcast to each receiver the package
 * manager resolves for the push action. "UP" is handed to JobWorker.handleUpMessage. Failures and
 * successes with null data have no effect, and messages of any other type are skipped. The
 * collector holds only the worker, which supplies the contexts used for notifications and
 * broadcasts.
 */
package app.jobmessage

import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import com.cydarex.ssappstorelcher.model.Message
import com.cydarex.ssappstorelcher.worker.JobWorker
import kotlinx.coroutines.flow.FlowCollector
import repository.Resource
import xc.Logger2
import z7.NotificationHelper

class MessageFlowCollector(
    private val worker: JobWorker,
) : FlowCollector<Resource<List<Message>>> {
    /**
     * Each emitted value is fully processed before emit returns, so the upstream flow waits until
     * every message in the list has been dispatched.
     */
    override suspend fun emit(value: Resource<List<Message>>) {
        processMessages(value)
    }

    private suspend fun processMessages(result: Resource<List<Message>>) {
        when (result) {
            is Resource.Success -> {
                // A success carrying null data ends processing for this value, while an empty list
                // simply runs no iterations.
                val messages = result.data ?: return

                for (message in messages) {
                    val messageType = message.msgType
                    val messageTitle = message.title
                    val messageContent = message.content
                    val messageId = message.msgId
                    // Types are matched with exact, case-sensitive string equality, so "nt" or a
                    // null type falls through every branch and the message is ignored.
                    if (messageType == "NT") {
                        Logger2.debug(
                            ">| noticeMessage MSG_TYPE : " + messageType + ", MSG_ID : " + messageId
                                + ", TITLE : " + messageTitle + ", CONTENT : " + messageContent
                        )

                        // A new helper is built for each notice message, using the worker's
                        // application context.
                        val notificationHelper =
                            NotificationHelper(worker.applicationContext, false)
                        // The bundle repeats title and content alongside type and id, so whatever
                        // reads the notification's extras gets the whole message.
                        val noticeBundle = Bundle().apply {
                            putString("title", messageTitle)
                            putString("contents", messageContent)
                            putString("flag", messageType)
                            putString("msgid", messageId)
                        }
                        notificationHelper.show(messageTitle, messageContent, noticeBundle)
                    } else if (messageType == "BC") {
                        Logger2.debug(
                            ">| broadcastMessage MSG_TYPE : " + messageType + ", MSG_ID : " +
                                    messageId + ", TITLE : " + messageTitle +
                                    ", CONTENT : " + messageContent
                        )

                        // This base intent carries only the action and extras. It is never sent
                        // itself; it is copied once per resolved receiver below.
                        val broadcastIntent = Intent().apply {
                            setAction("com.cydarex.appstore.push.received")
                            putExtra("TITLE", messageTitle)
                            putExtra("CONTENT", messageContent)
                            putExtra("MSG_TYPE", messageType)
                            putExtra("MSG_ID", messageId)
                        }
                        val context = worker.context
                        try {
                            // FLAG_INCLUDE_STOPPED_PACKAGES
                            broadcastIntent.addFlags(0x00000020)
                            // Resolving receivers first lets each one get its own explicit intent.
                            // For example, two matching receivers in different packages yield two
                            // separate sendBroadcast calls.
                            val queried = context.packageManager.queryBroadcastReceivers(broadcastIntent, 0)
                            // 수신자마다 컴포넌트를 지정해 개별 전송
                            for (resolveInfo in queried) {
                                Logger2.debug(">| " + resolveInfo.activityInfo.name)

                                // The copy keeps the action, extras and added flag, while the
                                // component pins delivery to exactly this receiver's package and
                                // class.
                                val targeted = Intent(broadcastIntent).apply {
                                    component = ComponentName(
                                        resolveInfo.activityInfo.applicationInfo.packageName,
                                        resolveInfo.activityInfo.name
                                    )
                                }
                                context.sendBroadcast(targeted)
                            }
                        } catch (e: Exception) {
                            // A failure while querying or sending stops the remaining receivers
                            // for this message, but later messages in the list are still
                            // processed.
                            e.printStackTrace()
                        }
                    } else if (messageType == "UP") {
                        // UP messages are passed whole, together with the worker, to a static
                        // handler on JobWorker.
                        JobWorker.handleUpMessage(worker, message)
                    }
                }
            }
            is Resource.Failure -> Unit
        }
    }
}
