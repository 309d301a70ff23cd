package B0

import android.view.WindowManager
import app.config.WebViewState

/** The app's own lambdas under a shrunk holder, picked by [id]: 23 is the UI reset. */
class m_2(val id: Int, val state: WebViewState) : Runnable {
    override fun run() {
        when (id) {
            23 -> {
                // Shows the system bars again.
                state.uiResetRequest.clear()
                @Suppress("DEPRECATION")
                state.activity.window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            }
        }
    }
}
