package app.webscreen

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.config.WebViewState
import app.screen.LoadingOverlay
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Waits the given number of seconds, then shows the loading overlay if the context is at least started.
 */
class DelayedLoadCheck(
    val delaySeconds: Long,
    val context: Context,
    val state: WebViewState,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // For example, 3 waits 3000 ms.
        val waitMillis = 1000 * delaySeconds
        delay(waitMillis)
        try {
            // A context that is not a LifecycleOwner throws ClassCastException, which the catch
            // only prints. In that case the overlay is never shown.
            if ((context as LifecycleOwner).lifecycle.currentState >= Lifecycle.State.STARTED) {
                LoadingOverlay.show(state)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
