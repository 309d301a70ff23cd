package app.permissions

import android.net.Uri
import app.config.WebViewState

/** Handles w2n://permission?name=... links: asks the activity for the named permission. */
class PermissionHandler(val state: WebViewState) {
    fun handle(url: String, fromPage: Boolean) {
        val permission = Uri.parse(url).getQueryParameter("name") ?: return
        PermissionHelper.requestPermissionFromActivity(state.activity, permission, null, fromPage)
    }
}
