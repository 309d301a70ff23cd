package app

import S1.Navigator
import android.app.Activity
import android.graphics.Bitmap
import android.os.Bundle
import android.webkit.URLUtil
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.lifecycleScope
import app.config.DownloadHelper
import app.config.PageInfo
import app.config.StickyFooterItemSerializer
import app.config.SystemBarHandler
import app.config.WebViewState
import app.permissions.PermissionRequester
import app.permissions.PermissionResult
import app.shell.R
import app.webscreen.BottomBarActionCallback
import app.webscreen.ContentRenderer
import app.webscreen.DelayedLoadCheck
import app.webscreen.ProgressWatchdog
import app.webscreen.StatusBarSetup
import app.webscreen.TopBarActionCallback
import app.webview.UrlRouter
import app.webview.WebViewHelper
import chat.ChatHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json

/** The web screen: the top bar, the web view and the bottom bar, set up from the app config. */
class MainActivity : Activity(), LifecycleOwner {
    /**
     * Activity does not supply a lifecycle, so this registry is driven by hand from each callback
     * below; lifecycleScope and the LiveData observers depend on those events.
     */
    private val lifecycleRegistry = LifecycleRegistry(this)
    override val lifecycle: Lifecycle get() = lifecycleRegistry

    val permissionRequester = PermissionRequester()
    lateinit var state: WebViewState
    lateinit var topBar: ComposeView
    lateinit var bottomBar: ComposeView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The config passed in the intent extra wins; the bundled asset is read only when that
        // extra is absent.
        val json = intent.getStringExtra(EXTRA_CONFIG) ?: assets.open("app_config.json").bufferedReader().use { it.readText() }
        // configJson ignores unknown keys, so config sections this app does not model still
        // decode.
        val config = configJson.decodeFromString(StickyFooterItemSerializer, json)
        val pageInfo = PageInfo(config.cssValue, config.downloadFileManager, config.connectData, config.disableEdgeToEdge)
        val webView = WebView(this)
        state = WebViewState(this, pageInfo, Navigator())
        state.webView = webView
        state.orufyConnectHandlerUtil = ChatHandler()
        state.systemBarHandler = SystemBarHandler()

        // The router's answer is negated: when UrlRouter.shouldOverrideLoad returns true, this
        // returns false and the web view loads the URL itself.
        webView.webViewClient = object : WebViewClient() {
            @Suppress("OVERRIDE_DEPRECATION")
            override fun shouldOverrideUrlLoading(view: WebView, url: String) = !UrlRouter.shouldOverrideLoad(state, url)

            override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
                // Each page start launches another watchdog in lifecycleScope, which cancels them
                // all on ON_DESTROY.
                lifecycleScope.launch(block = ProgressWatchdog(state))
            }

            override fun onPageFinished(view: WebView, url: String?) = UrlRouter.injectCustomCss(view, state)
        }
        val downloads = DownloadHelper(this)
        // The file name is guessed from the URL, content disposition and MIME type; saveDataUrl
        // leaves every URL but data: ones alone.
        webView.setDownloadListener { url, _, contentDisposition, mimeType, _ ->
            downloads.saveDataUrl(url, URLUtil.guessFileName(url, contentDisposition, mimeType))
        }

        lifecycleScope.launch(Dispatchers.Main, block = StatusBarSetup(state))
        // A missing splashTiming gives a delay of 0.
        lifecycleScope.launch(Dispatchers.Main, block = DelayedLoadCheck((config.splashTiming ?: 0).toLong(), this, state))

        topBar = ComposeView(this)
        // The top bar is built from noInternetData and the bottom bar from iapScreenData; when a
        // section is null, its ComposeView stays empty.
        config.noInternetData?.let { bar ->
            val renderer = ContentRenderer(bar, state, TopBarActionCallback(state), state.overlayShowing)
            topBar.setContent { renderer(currentComposer, 0) }
        }
        bottomBar = ComposeView(this)
        config.iapScreenData?.let { bar ->
            val renderer = ContentRenderer(bar, BottomBarActionCallback(state), state, state.overlayShowing)
            bottomBar.setContent { renderer(currentComposer, 0) }
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(topBar)
            // A height of 0 with weight 1 gives the web view all the height the two bars leave.
            addView(webView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
            addView(bottomBar)
        })

        // The intent's data URL, when present, is loaded in place of home_url.
        WebViewHelper.loadUrlWithHeaders(intent.dataString ?: getString(R.string.home_url), webView, HashMap(), state)
        // ON_CREATE is sent last, after the views and the first load are set up.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
    }

    override fun onStart() {
        super.onStart()
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
    }

    override fun onResume() {
        super.onResume()
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
        // Asks for the system bar colours again on each resume; postValue delivers the update
        // later, on the main thread.
        state.systemBarHandler?.updates?.postValue(Unit)
    }

    override fun onPause() {
        // Events that move down the lifecycle are sent before super, and events that move up are
        // sent after it.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        super.onPause()
    }

    override fun onStop() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        super.onStop()
    }

    override fun onDestroy() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // grantResults[i] belongs to permissions[i]; each result is set on the LiveData in turn.
        permissions.forEachIndexed { i, permission ->
            permissionRequester.results.value = PermissionResult(permission, grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED)
        }
    }

    companion object {
        /** The config's JSON text, in place of the bundled assets/app_config.json. */
        const val EXTRA_CONFIG = "app.config"

        /**
         * Keys not declared in a config class are skipped instead of failing the decode.
         */
        private val configJson = Json { ignoreUnknownKeys = true }
    }
}
