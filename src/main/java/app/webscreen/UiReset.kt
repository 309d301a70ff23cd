package app.webscreen

import android.view.WindowManager
import app.config.WebViewState

/** The UI reset: clears the pending request and shows the system bars again. */
class UiReset(val state: WebViewState) : Runnable {
    override fun run() {
        // The request is cleared before the fullscreen flag is removed.
        state.uiResetRequest.clear()
        @Suppress("DEPRECATION")
        state.activity.window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }
}
