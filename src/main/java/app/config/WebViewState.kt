package app.config

import S1.Navigator
import android.app.Activity
import android.content.Context
import android.webkit.WebView
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import app.MainActivity
import app.permissions.PermissionHandler
import chat.ChatHandler

/** The web screen's state, shared by the router, the bars, the overlay and the system bars. */
class WebViewState(
    val compatActivity: MainActivity,
    var pageInfo: PageInfo? = null,
    var navigator: Navigator? = null,
) {
    /**
     * Both views point to the same MainActivity.
     */
    val activity: Activity get() = compatActivity
    val context: Context get() = compatActivity

    /** -1 while the web page shows. */
    var pageIndex = -1
    /**
     * Null until MainActivity.onCreate sets it; callers dereference it with !!.
     */
    var webView: WebView? = null

    /** The screen to open, kept here when there is no navigator. */
    var screenName: String? = null
    /**
     * Kept alongside screenName.
     */
    var screenPath: String? = null

    var conversationId: String? = null
    var orufyConnectHandlerUtil: ChatHandler? = null
    /**
     * Created together with the state and holds a reference back to it.
     */
    val permissionHandler = PermissionHandler(this)
    var systemBarHandler: SystemBarHandler? = null
    /**
     * One request flag per state.
     */
    val uiResetRequest = UiResetRequest()

    /** True while the loading overlay shows. */
    val overlayShowing: MutableState<Boolean> = mutableStateOf(false)
}
