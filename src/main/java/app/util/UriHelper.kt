package app.util

import android.net.Uri

object UriHelper {
    fun isMediaStoreUri(uri: Uri) = uri.scheme == "content" && uri.authority == "media"
}
