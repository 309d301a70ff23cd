package app.screen

import app.config.WebViewState

/** The loading overlay over the bars, shown through the state's overlay flag. */
object LoadingOverlay {
    var isShowing = false

    fun show(state: WebViewState) {
        isShowing = true
        // Writing this compose state recomposes every overlay that reads it.
        state.overlayShowing.value = true
    }

    fun dismiss(state: WebViewState) {
        state.overlayShowing.value = false
    }
}
