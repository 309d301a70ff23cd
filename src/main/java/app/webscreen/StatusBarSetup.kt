package app.webscreen

import android.os.Build
import app.config.WebViewState
import app.screen.WebScreenUi
import kotlinx.coroutines.CoroutineScope

/**
 * Applies the default bar color to the system bars and re-applies it whenever the handler emits.
 */
class StatusBarSetup(
    val state: WebViewState,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The mask drops the alpha byte so the colour fits "#%06X". For example, 0xFF1A2B3C
        // becomes "#1A2B3C".
        val color = state.activity.getColor(2131034903) and 0xFFFFFF
        // One string is passed for both colour arguments below.
        val format = String.format("#%06X", color)
        val resetPending = state.uiResetRequest.isPending()
        val activity = state.activity
        // The reset is posted to the UI thread, so it may run after the colours below are applied.
        if (resetPending) {
            activity.runOnUiThread(
                B0.m_2(23, state),
            )
        }
        val pageInfo = state.pageInfo
        var wantsLightStatusBarIcons = false
        if (pageInfo != null) {
            var b = false
            if (pageInfo.forceLegacyBars == true) {
                b = true
            }
            wantsLightStatusBarIcons = b
        }
        val owner = state.compatActivity
        // The legacy path runs when pageInfo forces it or below API 30. A null pageInfo or a null
        // forceLegacyBars counts as not forcing it.
        if (wantsLightStatusBarIcons || Build.VERSION.SDK_INT < 30) {
            WebScreenUi.applyLegacySystemBarColors(
                activity,
                format,
                format,
                true,
            )
            val pendingSystemBarSettingsHandler = state.systemBarHandler
            if (pendingSystemBarSettingsHandler != null) {
                val updates = pendingSystemBarSettingsHandler.updates
                if (updates != null) {
                    // The flag 1 matches the legacy branch, and the else branch passes 0. Keep the
                    // flag paired with its branch.
                    val observer = SystemBarColorObserver(
                        state,
                        format,
                        1,
                    )
                    // The observer is tied to compatActivity, while the colours above are applied
                    // through activity.
                    updates.e(
                        owner,
                        androidx.lifecycle.b0_2(
                            8,
                            observer,
                        ),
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
                    updates2.e(
                        owner,
                        androidx.lifecycle.b0_2(
                            8,
                            observer2,
                        ),
                    )
                }
            }
        }
    }
}
