package app.config

import app.webscreen.TopBarActionCallback

/** The download button's click: opens the button's link like any bar entry. */
class ActionHandler(val item: DownloadScreenArgs, val state: WebViewState, val tag: Int) : (Any?) -> Unit {
    /**
     * The clicked entry is ignored and [item]'s url opens; a null url does nothing.
     */
    override fun invoke(entry: Any?) = TopBarActionCallback(state)(item)
}
