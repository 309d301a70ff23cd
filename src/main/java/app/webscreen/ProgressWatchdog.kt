/*
 * Each call waits 200 ms, then reconciles the loading overlay with page state. A pageIndex other
 * than -1, or WebView progress of at least 70, dismisses a showing overlay, and lower progress
 * shows it.
 */
package app.webscreen

import app.config.WebViewState
import app.screen.LoadingOverlay
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * After a short delay, dismisses the loading overlay or shows it while the page is still below 70% progress.
 */
class ProgressWatchdog(
    val state: WebViewState,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(200L)
        // Only a pageIndex of -1 leads to the WebView check, and webView must then be non-null or
        // the !! throws.
        if (state.pageIndex != -1) {
            if (LoadingOverlay.isShowing) {
                LoadingOverlay.isShowing = false
                LoadingOverlay.dismiss(state)
            }
        } else {
            val webView = state.webView!!
            if (webView.progress >= 70) {
                if (LoadingOverlay.isShowing) {
                    LoadingOverlay.isShowing = false
                    LoadingOverlay.dismiss(state)
                }
            } else {
                try {
                    LoadingOverlay.show(state)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
