package app.config

import android.media.MediaScannerConnection
import android.net.Uri
import android.util.Log

class ScanCompletedListener : MediaScannerConnection.OnScanCompletedListener {
    /**
     * Only logs; uri is null when the scan failed.
     */
    override fun onScanCompleted(path: String?, uri: Uri?) {
        Log.i("Downloads", "Scanned $path: $uri")
    }
}
