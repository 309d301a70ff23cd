/*
 * Each call turns the bar_color resource into a hex string and, when a reset is pending, hands a
 * UiReset to the UI thread. It then colors the system bars through the legacy or the current path,
 * passing the same string twice. Finally, if the handler and its updates exist, it observes them
 * with a SystemBarColorObserver tagged 1 on the legacy path and 0 otherwise, bound to
 * state.compatActivity.
 */
package app.webscreen

import android.os.Build
import androidx.lifecycle.Observer
import app.config.WebViewState
import app.screen.WebScreenUi
import app.shell.R
import kotlinx.coroutines.CoroutineScope

/**
 * Applies the default bar color to the system bars and re-applies it whenever the handler emits.
 */
class StatusBarSetup(
    val state: WebViewState,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Masking with 0xFFFFFF drops the alpha byte so %06X yields exactly six hex digits;
        // 0xFF1A2B3C becomes "#1A2B3C".
        val color = state.activity.getColor(R.color.bar_color) and 0xFFFFFF
        val format = String.format("#%06X", color)
        val resetPending = state.uiResetRequest.isPending()
        val activity = state.activity
        // runOnUiThread runs the reset at once on the UI thread and otherwise posts it, so it may
        // run after the bar colors below.
        if (resetPending) {
            activity.runOnUiThread(
                UiReset(state),
            )
        }
        val pageInfo = state.pageInfo
        var forcesLegacyBars = false
        if (pageInfo != null) {
            // A null forceLegacyBars counts as false.
            if (pageInfo.forceLegacyBars == true) {
                forcesLegacyBars = true
            }
        }
        val owner = state.compatActivity
        // The legacy path is taken when forced or when the API level is below 30, whichever holds.
        if (forcesLegacyBars || Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            WebScreenUi.applyLegacySystemBarColors(
                activity,
                format,
                format,
                true,
            )
            val pendingSystemBarSettingsHandler = state.systemBarHandler
            // With no handler or no updates, no observer is registered; each call that finds them
            // adds another observer.
            if (pendingSystemBarSettingsHandler != null) {
                val updates = pendingSystemBarSettingsHandler.updates
                if (updates != null) {
                    val observer = SystemBarColorObserver(
                        state,
                        format,
                        1,
                    )
                    updates.observe(
                        owner,
                        Observer(observer),
                    )
                }
            }
        } else {
            WebScreenUi.applySystemBarColors(
                format,
                format,
                owner,
            )
            val pendingSystemBarSettingsHandler2 = state.systemBarHandler
            if (pendingSystemBarSettingsHandler2 != null) {
                val updates2 = pendingSystemBarSettingsHandler2.updates
                if (updates2 != null) {
                    val observer2 = SystemBarColorObserver(
                        state,
                        format,
                        0,
                    )
                    updates2.observe(
                        owner,
                        Observer(observer2),
                    )
                }
            }
        }
    }
}
