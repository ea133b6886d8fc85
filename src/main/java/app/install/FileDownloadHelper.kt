/*
 * Downloads a file into the app's external Downloads folder while a non-cancelable dialog shows
 * progress, then opens it with an install intent. installAfterDownloading shows the dialog and
 * starts a main-thread coroutine that runs download on the IO dispatcher; download streams the
 * body and reports percent through a callback that posts to the UI thread. A failure shows a
 * message and reports false; otherwise the installer gets the file's content URI and true is
 * reported.
 */
package app.install

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Environment
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.FileProvider
import com.cydarex.ssappstorelcher.R
import com.cydarex.ssappstorelcher.ServerAddress
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import util.JsonUtils

/**
 * Downloads an APK with a progress dialog (dialog_progress) and hands it to the package installer through the
 * FileProvider of xml/file_paths; the callback hears whether the download succeeded.
 */
class FileDownloadHelper(private val activity: Activity) {

    fun installAfterDownloading(url: String, onResult: (Boolean) -> Unit) {
        val view = activity.layoutInflater.inflate(R.layout.dialog_progress, null)
        val message = view.findViewById<TextView>(R.id.progressMessage)
        val bar = view.findViewById<ProgressBar>(R.id.horizontalProgressBar)
        val percent = view.findViewById<TextView>(R.id.percentProgress)
        val spin = view.findViewById<ProgressBar>(R.id.spinProgressBar)
        val dialog = AlertDialog.Builder(activity).setView(view).setCancelable(false).create()
        message.setText(R.string.FDH__Downloading)
        dialog.show()
        CoroutineScope(Dispatchers.Main).launch {
            val file = withContext(Dispatchers.IO) {
                // runCatching turns any failure, a bad HTTP status or an I/O error, into a null
                // file, so the one branch below handles them all.
                runCatching {
                    download(url) { done ->
                        activity.runOnUiThread {
                            spin.visibility = View.GONE
                            bar.progress = done
                            percent.text = "$done%"
                        }
                    }
                }.getOrNull()
            }
            dialog.dismiss()
            if (file == null) {
                JsonUtils.showMessage(activity, activity.getString(R.string.FDH__Failure))
                onResult(false)
                return@launch
            }
            // The authority is the package name plus .fileprovider, so it has to match the
            // provider declared for the app.
            val uri = FileProvider.getUriForFile(activity, activity.packageName + ".fileprovider", file)
            activity.startActivity(Intent(Intent.ACTION_VIEW).apply {
                setDataAndType(uri, "application/vnd.android.package-archive")
                // The read grant lets the installer open the content URI.
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK)
            })
            onResult(true)
        }
    }

    private fun download(url: String, progress: (Int) -> Unit): File {
        val connection = URL(ServerAddress.of(url)).openConnection() as HttpURLConnection
        try {
            // Any status outside 2xx throws, and runCatching above turns that into a failure.
            if (connection.responseCode !in 200..299) throw IllegalStateException("HTTP ${connection.responseCode}")
            val dir = File(activity.getExternalFilesDir(null), Environment.DIRECTORY_DOWNLOADS).apply { mkdirs() }
            // The name is the URL's last path segment without its query, so .../v2/app.apk?t=1
            // gives app.apk; an empty segment falls back to app.apk, and an existing file of that
            // name is overwritten.
            val file = File(dir, url.substringAfterLast('/').substringBefore('?').ifEmpty { "app.apk" })
            val total = connection.contentLengthLong
            var read = 0L
            connection.inputStream.use { input ->
                file.outputStream().use { output ->
                    val buffer = ByteArray(8192)
                    while (true) {
                        val n = input.read(buffer)
                        if (n < 0) break
                        output.write(buffer, 0, n)
                        read += n
                        // Percent needs a known length, so with total -1 nothing is reported; 4096
                        // of 8192 bytes gives 50.
                        if (total > 0) progress((read * 100 / total).toInt())
                    }
                }
            }
            return file
        } finally {
            connection.disconnect()
        }
    }

    companion object {
        /** The same download and install, in the static form the splash's update calls. */
        @JvmStatic
        fun download(helper: FileDownloadHelper, url: String, onResult: (Boolean) -> Unit) =
            helper.installAfterDownloading(url, onResult)
    }
}
