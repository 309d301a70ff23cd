/*
 * Turns an input into a loadable form chosen by the integer kind. A byte array becomes a
 * ByteBuffer, a file-like Uri becomes a File, a holder becomes its data, a resource id or a named
 * android.resource Uri becomes an id-based android.resource Uri, and any other input is parsed as
 * a String. A null result means the input does not fit its kind.
 */
package app.uri

import android.content.res.Resources
import android.net.Uri
import app.loading.LoadContext
import app.model.ModelHolder
import app.util.UriHelper
import java.io.File
import java.nio.ByteBuffer

class UriModelLoader(val kind: Int) {

  fun fetch(input: Any, options: LoadContext): Any? {
    return when (kind) {
      0 -> ByteBuffer.wrap(input as ByteArray)

      1 -> {
        val uri = input as Uri
        val isMediaStore = UriHelper.isMediaStoreUri(uri)
        if (isMediaStore.not() && (uri.scheme == null || uri.scheme == "file") && uri.path.orEmpty().startsWith('/') && uri.pathSegments.firstOrNull() != null) {
          if (uri.scheme == "file") uri.path?.let(::File) else File(uri.toString())
        } else {
          null
        }
      }

      2 -> (input as ModelHolder).data

      3 -> {
        val context = options.context
        val identifier = (input as Number).toInt()

        try {
          // An id with no resource entry gives null instead of a Uri.
          if (context.resources.getResourceEntryName(identifier) == null) return null
        } catch (e: Resources.NotFoundException) {
          return null
        }
        Uri.parse("android.resource://${context.packageName}/$identifier")
      }

      4 -> {
        val uri = input as Uri
        if (uri.scheme == "android.resource" && uri.authority?.isNotBlank() == true && uri.pathSegments.size == 2) {
          val authority = uri.authority.orEmpty()

          val resourcesForApplication = options.context.packageManager.getResourcesForApplication(authority)
          val pathSegments = uri.pathSegments
          val identifier = resourcesForApplication.getIdentifier(pathSegments[1], pathSegments[0], authority)
          check(identifier != 0) { "Invalid android.resource URI: $uri" }

          Uri.parse("android.resource://$authority/$identifier")
        } else {
          null
        }
      }

      else -> Uri.parse(input as String)
    }
  }
}
