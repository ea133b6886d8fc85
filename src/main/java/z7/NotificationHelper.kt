/*
 * Builds and posts one high-priority notification whose tap opens the app list with the message's
 * extras and the stored user id. The isUpdate flag picks the notification id, which is also the
 * PendingIntent's request code. A new update therefore replaces the last update notification, and
 * a new notice replaces the last notice, while one of each can be shown at once.
 */
package z7

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.core.app.NotificationCompat
import app.prefs.PreferenceReader
import com.cydarex.ssappstorelcher.R
import com.cydarex.ssappstorelcher.activity.ActivityAppList

/**
 * Posts the message notifications of the periodic work: a notice (id 3210, which the notices screen clears) or an
 * app update. A tap opens the app list with the message's extras and the stored user id.
 */
class NotificationHelper(private val context: Context, private val isUpdate: Boolean) {

    fun show(title: String, content: String, extras: Bundle) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Channels exist only from Android O. Creating a channel whose id already exists leaves it
        // in place, so calling this on every show is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH)
            )
        }
        // The same id serves as the notification id and as the request code below, so each kind
        // keeps a single entry and a single pending intent.
        val id = if (isUpdate) UPDATE_ID else NOTICE_ID
        // putExtra runs after putExtras, so the stored user id replaces any "id" the message
        // carried. NEW_TASK lets a context that is not an Activity start the screen, and CLEAR_TOP
        // reuses an app list already on top.
        val intent = Intent(context, ActivityAppList::class.java)
            .putExtras(extras)
            .putExtra("id", PreferenceReader.getUserId())
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // FLAG_UPDATE_CURRENT rewrites the extras of the pending intent already held for this
        // request code, so a tap delivers the newest message and not the first one.
        val pendingIntent = PendingIntent.getActivity(
            context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle(title)
            .setContentText(content)
            .setStyle(NotificationCompat.BigTextStyle().bigText(content))
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .build()
        // Notifying with an id that is already showing replaces that notification.
        manager.notify(id, notification)
    }

    companion object {
        const val CHANNEL_ID = "SemcoMobileMessages"
        const val NOTICE_ID = 3210
        const val UPDATE_ID = 3211
    }
}
