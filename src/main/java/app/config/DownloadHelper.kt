package app.config

import android.content.Context
import android.os.Environment
import android.util.Base64
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.io.File
import kotlin.jvm.internal.Ref

/**
 * Writes downloads into the app's external Downloads folder.
 */
class DownloadHelper(val context: Context) {
    /**
     * This app-specific folder needs no storage permission.
     */
    fun getFile(name: String) = File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), name)

    /**
     * Saves the base64 payload of a data: URL off the main thread. The part after the type's '/'
     * split at ';' and ',' starts with the subtype (png, jpg, ...). Other URLs are left alone.
     */
    fun saveDataUrl(url: String, fileName: String): Job? {
        if (!url.startsWith("data:")) return null
        // For "data:image/png;base64,QUJD", split is ["png", "base64", "QUJD"].
        val split = url.substringAfter('/').split(';', ',').toTypedArray()
        // Everything after the first comma is decoded; bad base64 throws here, on the caller's
        // thread, before any job starts.
        val bytes = Base64.decode(url.substringAfter(','), Base64.DEFAULT)
        // The name goes to the save job in a mutable holder.
        val name = Ref.ObjectRef<String>().apply { element = fileName }
        // Each call uses a new IO scope that is not bound to the lifecycle; the returned Job lets
        // the caller wait for or cancel the save.
        return CoroutineScope(Dispatchers.IO).launch { FileSaveCoroutine(this@DownloadHelper, name, bytes, split).run() }
    }
}
