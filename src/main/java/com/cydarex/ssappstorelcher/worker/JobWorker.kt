package com.cydarex.ssappstorelcher.worker

import android.content.Context
import android.os.Bundle
import android.provider.Settings
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.jobmessage.MessageFlowCollector
import app.prefs.PreferenceReader
import com.cydarex.ssappstorelcher.R
import com.cydarex.ssappstorelcher.model.Message
import kotlinx.coroutines.flow.flow
import repository.HttpRepository
import repository.MessageListFetch
import xc.Logger2
import z7.NotificationHelper

/**
 * The periodic work "SemcoMobileWorker" (enqueued at login): fetches the user's messages and hands them to
 * MessageFlowCollector (notice notification, broadcast to other apps, app update notification).
 */
class JobWorker(val context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        val deviceId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        return try {
            flow { MessageListFetch(this, PreferenceReader.getUserId(), HttpRepository(context), deviceId) }
                .collect(MessageFlowCollector(this))
            Result.success()
        } catch (e: Exception) {
            Logger2.error(">| Message list : $e")
            Result.failure()
        }
    }

    companion object {
        /**
         * An "UP" message: TITLE names the app, CONTENT is its download path "url|appId|appVer" (the form the app
         * list splits). The notification's extras open the update dialog of the app list.
         */
        @JvmStatic
        fun handleUpMessage(worker: JobWorker, message: Message) {
            val context = worker.applicationContext
            val appVer = message.content.split("%7C", "|").getOrElse(2) { "" }
            val extras = Bundle().apply {
                putString("flag", "appupdate")
                putString("appName", message.title)
                putString("appVer", appVer)
                putString("downpath", message.content)
            }
            NotificationHelper(context, true).show(
                context.getString(R.string.LABEL__SEMCO_App_update),
                String.format(context.getString(R.string.MSG__New_app_update), message.title, appVer),
                extras
            )
        }
    }
}
