package app.webscreen

import app.config.WebViewState
import app.screen.WebScreenUi

/** Applies [color] to both system bars again on each update: flag 1 the legacy path, 0 the API 30 one. */
class SystemBarColorObserver(
    val state: WebViewState,
    val color: String,
    val flag: Int,
) : (Any?) -> Unit {
    override fun invoke(update: Any?) {
        // Any flag other than 1 takes the API 30 path; both bars get the same colour, and the
        // legacy path always asks for dark status icons.
        if (flag == 1) {
            WebScreenUi.applyLegacySystemBarColors(state.activity, color, color, true)
        } else {
            WebScreenUi.applySystemBarColors(color, color, state.compatActivity)
        }
    }
}
