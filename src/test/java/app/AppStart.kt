package app

import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.platform.ComposeView
import org.jetbrains.skia.Bitmap
import org.jetbrains.skia.Color
import org.jetbrains.skia.EncodedImageFormat
import org.jetbrains.skia.Font
import org.jetbrains.skia.FontMgr
import org.jetbrains.skia.FontStyle
import org.jetbrains.skia.Image
import org.jetbrains.skia.Paint
import org.jetbrains.skia.Rect
import org.jetbrains.skia.Surface
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/**
 * The app's start, as the host would do it: starts MainActivity with the config (-Dapp.config, a
 * JSON file) and URL (-Dapp.url), delivers the links of -Dapp.open (comma-separated) as a page's
 * navigations, prints what the app did and writes target/app-start.png with both bars.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    @Test
    fun start() {
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
        // The file's text goes in the extra, so the bundled config is not read.
        System.getProperty("app.config")?.let { intent.putExtra(MainActivity.EXTRA_CONFIG, File(it).readText()) }
        // The intent's data is loaded in place of home_url.
        System.getProperty("app.url")?.let { intent.data = Uri.parse(it) }
        // setup() runs onCreate, onStart and onResume.
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        val state = activity.state
        val webView = state.webView!!
        val shadowWebView = shadowOf(webView)
        // The first load made by onCreate.
        val loaded = shadowWebView.lastLoadedUrl
        // Recorded in the shadow's history so that later history steps and url see it.
        shadowWebView.pushEntryToHistory(loaded)
        println("WebView loaded: $loaded")
        // The shadow web view runs no page, so the client's callbacks are called by hand.
        webView.webViewClient.onPageStarted(webView, loaded, null)
        webView.webViewClient.onPageFinished(webView, loaded)
        // Injection counts as done when a later load replaced the last loaded URL.
        println("custom CSS injected: ${shadowWebView.lastLoadedUrl != loaded}")

        // "-Dapp.open=a, ,b" gives the links a and b; blank parts are dropped.
        for (link in System.getProperty("app.open").orEmpty().split(',').map { it.trim() }.filter { it.isNotEmpty() }) {
            // Counts taken before each link, so the outcome is read from what changed.
            val routes = state.navigator!!.backStack.size
            val backSteps = shadowWebView.goBackInvocations
            val conversations = state.orufyConnectHandlerUtil!!.shownConversations.size
            val permission = shadowOf(activity).lastRequestedPermission
            @Suppress("DEPRECATION")
            val overridden = webView.webViewClient.shouldOverrideUrlLoading(webView, link)
            // A link that is not overridden is loaded and recorded the way the web view would do
            // it.
            if (!overridden) webView.loadUrl(link).also { shadowWebView.pushEntryToHistory(link) }
            // Checks run in order, and the first one that matches gives the outcome.
            val outcome = when {
                !overridden -> "loaded by the WebView"
                state.navigator!!.backStack.size > routes -> "navigator route ${state.navigator!!.backStack.last()}"
                shadowWebView.goBackInvocations > backSteps -> "history step back"
                state.orufyConnectHandlerUtil!!.shownConversations.size > conversations -> "conversation shown"
                // Compared by identity, since each request makes a new object.
                shadowOf(activity).lastRequestedPermission !== permission ->
                    "permission requested: ${shadowOf(activity).lastRequestedPermission.requestedPermissions.joinToString()}"
                state.screenName != null -> "stored screen ${state.screenName}${state.screenPath}"
                else -> "consumed"
            }
            println("$link -> $outcome")
        }

        // Runs 10 s of main-looper time so that delayed jobs such as the splash check and the
        // watchdog complete.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        println("loading overlay showing: ${state.overlayShowing.value}")
        // The alpha is masked off, so 0xFF123456 prints as #123456.
        println("status bar colour: #%06X".format(activity.window.statusBarColor and 0xFFFFFF))
        File("target/app-start.png").writeBytes(chrome(activity, webView.url.orEmpty()))
        println("chrome written to target/app-start.png")
    }

    /** The top bar, the web view's place with its URL, and the bottom bar, one under another. */
    private fun chrome(activity: MainActivity, url: String): ByteArray {
        val width = ComposeView.WIDTH
        val topBar = activity.topBar.render()
        val bottomBar = activity.bottomBar.render()
        val top = contentHeight(topBar)
        val bottom = contentHeight(bottomBar)
        // A band 480 px high between the bars holds the URL text.
        val middle = 480
        // With a 60 px top bar and an 80 px bottom bar, the image is 620 px high.
        val surface = Surface.makeRasterN32Premul(width, top + middle + bottom)
        surface.canvas.clear(Color.makeRGB(250, 250, 250))
        val topPlace = Rect.makeWH(width.toFloat(), top.toFloat())
        // Matching source and target rectangles copy the bar, cut at its content height.
        topBar?.let { surface.canvas.drawImageRect(it, topPlace, topPlace) }
        bottomBar?.let {
            val place = Rect.makeXYWH(0f, (top + middle).toFloat(), width.toFloat(), bottom.toFloat())
            // The bar's top rows go below the band.
            surface.canvas.drawImageRect(it, Rect.makeWH(width.toFloat(), bottom.toFloat()), place)
        }
        val font = Font(FontMgr.default.matchFamilyStyle("DejaVu Sans", FontStyle.NORMAL), 28f)
        // The text's baseline sits in the middle of the band.
        surface.canvas.drawString("WebView: $url", 24f, top + middle / 2f, font, Paint().apply { color = Color.makeRGB(60, 60, 60) })
        return surface.makeImageSnapshot().encodeToData(EncodedImageFormat.PNG)!!.bytes
    }

    /** The height down to the last row that the bar drew on. */
    private fun contentHeight(image: Image?): Int {
        // A bar that rendered no image has height 0.
        val bitmap = Bitmap.makeFromImage(image ?: return 0)
        // Rows are scanned from the bottom up for any pixel that is not fully transparent.
        val lastRow = (image.height - 1 downTo 0).firstOrNull { y -> (0 until image.width).any { x -> Color.getA(bitmap.getColor(x, y)) != 0 } }
        // If the last drawn row is 59, the height is 60; a fully transparent image gives 0.
        return (lastRow ?: -1) + 1
    }
}
