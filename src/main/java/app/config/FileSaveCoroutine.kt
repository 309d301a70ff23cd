/*
 * Writes the byte array to the file the download helper resolves for fileName.element, then asks
 * the media scanner to index that path when split[0] is "png" or "jpg". An IOException while
 * opening or writing is printed and swallowed, so run() never passes it on.
 */
package app.config

import android.media.MediaScannerConnection
import android.os.Build
import java.io.FileOutputStream
import java.io.IOException
import java.nio.file.Files
import kotlin.jvm.internal.Ref

class FileSaveCoroutine(private val downloadHelper :  DownloadHelper, val fileName : Ref.ObjectRef<String>, val byteArray: ByteArray, val split :  Array<String>) {

    fun run() {
        try {
            // From API 26 the stream comes from java.nio Files; older versions open a
            // FileOutputStream on the same File.
            val fileOutputStream = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                Files.newOutputStream(
                    downloadHelper.getFile(fileName.element).toPath())
            }
            else{
                FileOutputStream(downloadHelper.getFile(fileName.element))
            }

            // use closes the stream even when write throws.
            fileOutputStream.use { it.write(byteArray) }

            //starts for png or jpeg images

            if(split[0] == "png" || split[0] == "jpg") {
                MediaScannerConnection.scanFile(downloadHelper.context, arrayOf(downloadHelper.getFile(fileName.element).path) , null, ScanCompletedListener())
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
}
