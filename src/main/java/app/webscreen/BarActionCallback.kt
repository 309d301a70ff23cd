package app.webscreen

import app.config.DownloadScreenArgs
import app.config.WebViewState
import app.webview.WebViewHelper

/** A click on a bar entry: opens its url in the web view; a w2n link goes on to the router. */
class TopBarActionCallback(val state: WebViewState) : (Any?) -> Unit {
    override fun invoke(entry: Any?) {
        // The entry must be a DownloadScreenArgs; a null url does nothing.
        val url = (entry as DownloadScreenArgs).url ?: return
        // onCreate sets the web view before either bar exists; the load sends no extra headers.
        WebViewHelper.loadUrlWithHeaders(url, state.webView!!, HashMap(), state)
    }
}

/** The bottom bar's entries open the same way. */
typealias BottomBarActionCallback = TopBarActionCallback
