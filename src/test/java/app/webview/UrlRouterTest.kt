/*
 * Covers UrlRouter.shouldOverrideLoad, which inspects a URL and either handles an app link itself
 * or leaves the load to the web view. It also covers injectCustomCss and parseMediaType. Handled
 * links return false and act on the shared activity state: they navigate to or store a screen
 * route, go back in the web view, request a permission, or show a conversation. A plain web URL
 * returns true, and so does a connect link while notifications are off.
 */
package app.webview

import android.util.Base64
import app.MainActivity
import app.config.ConnectData
import app.config.DownloadFileManager
import app.config.PageInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.URLEncoder

@RunWith(RobolectricTestRunner::class)
class UrlRouterTest {
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val state = activity.state
    private val webView = shadowOf(state.webView)
    private val notification = "w2n://notification-screen?id=7"
    private val download = "w2n://download-screen?title=Files"

    private fun encoded(url: String) = URLEncoder.encode(url, "UTF-8")

    /**
     * Builds page info in which only the download switch, the notification switch and the custom
     * CSS are set. Null leaves a switch unset.
     */
    private fun pageInfo(downloads: Boolean? = null, notifications: Boolean? = null, css: String? = null) =
        PageInfo(css, DownloadFileManager(enabled = downloads), ConnectData(notifications), null)

    @Test
    fun screenLinksNavigateOrAreStoredWithoutANavigator() {
        state.pageInfo = pageInfo(downloads = true)
        assertFalse(UrlRouter.shouldOverrideLoad(state, notification))
        assertEquals("notificationScreen/${encoded(notification)}", state.navigator!!.backStack.last())
        assertFalse(UrlRouter.shouldOverrideLoad(state, download))
        assertEquals("downloadScreen/${encoded(download)}", state.navigator!!.backStack.last())

        // Without a navigator, the route is stored instead. The screen name goes to screenName,
        // and a path made of "/" plus the encoded link goes to screenPath.
        state.navigator = null
        assertFalse(UrlRouter.shouldOverrideLoad(state, notification))
        assertEquals("notificationScreen" to "/${encoded(notification)}", state.screenName to state.screenPath)
        assertFalse(UrlRouter.shouldOverrideLoad(state, download))
        assertEquals("downloadScreen" to "/${encoded(download)}", state.screenName to state.screenPath)
    }

    @Test
    fun downloadLinkWithDownloadsDisabledIsConsumedWithoutNavigation() {
        state.pageInfo = pageInfo(downloads = false)
        // The back stack is emptied so that any navigation would show. A download link with
        // downloads disabled is consumed and pushes no route.
        state.navigator!!.backStack.clear()
        assertFalse(UrlRouter.shouldOverrideLoad(state, download))
        assertTrue(state.navigator!!.backStack.isEmpty())
    }

    @Test
    fun goBackStepsThroughHistoryExceptFromTheDemoPage() {
        webView.pushEntryToHistory("https://a.test/")
        webView.pushEntryToHistory("https://b.test/")
        // With two history entries, go_back steps back once, to the earlier page.
        assertFalse(UrlRouter.shouldOverrideLoad(state, "w2n://go_back"))
        assertEquals(1, webView.goBackInvocations)
        assertEquals("https://a.test/", state.webView!!.url)

        webView.pushEntryToHistory("https://www.vendor.example/api/v1/demo/handleDemoRedirection?requestId=REQUEST_ID")
        // From the demo redirection page pushed above, go_back is still consumed but goBack is not
        // called again, so the count stays at 1.
        assertFalse(UrlRouter.shouldOverrideLoad(state, "w2n://go_back"))
        assertEquals(1, webView.goBackInvocations)
    }

    @Test
    fun permissionLinkRequestsTheNamedPermission() {
        // The name query parameter is passed unchanged to the activity's permission request.
        assertFalse(UrlRouter.shouldOverrideLoad(state, "w2n://permission?name=android.permission.CAMERA"))
        assertEquals(listOf("android.permission.CAMERA"), shadowOf(activity).lastRequestedPermission.requestedPermissions.toList())
    }

    @Test
    fun connectLinkShowsTheConversationOnlyWithNotificationsEnabled() {
        val chat = state.orufyConnectHandlerUtil!!
        // The connect link shows state.conversationId through the handler only while notifications
        // are enabled. Otherwise it returns true and shows nothing.
        state.conversationId = "c1"
        state.pageInfo = pageInfo(notifications = false)
        assertTrue(UrlRouter.shouldOverrideLoad(state, "w2n://orufy-connect"))
        assertTrue(chat.shownConversations.isEmpty())
        state.pageInfo = pageInfo(notifications = true)
        assertFalse(UrlRouter.shouldOverrideLoad(state, "w2n://orufy-connect"))
        assertEquals(listOf("c1"), chat.shownConversations)
    }

    @Test
    fun plainUrlIsLeftToTheWebView() {
        assertTrue(UrlRouter.shouldOverrideLoad(state, "https://example.com/"))
    }

    @Test
    fun injectCustomCssLoadsAScriptCarryingTheCssInBase64() {
        val css = "body { color: 'red'; }\n"
        state.pageInfo = pageInfo(css = css)
        UrlRouter.injectCustomCss(state.webView!!, state)
        // The CSS is carried base64-encoded inside an atob('…') call in the loaded script. Its
        // quotes and newline therefore never appear raw in the script, and decoding gives the
        // exact text back.
        val base64 = webView.lastLoadedUrl.substringAfter("atob('").substringBefore("')")
        assertEquals(css, String(Base64.decode(base64, Base64.DEFAULT)))
    }

    @Test
    fun parseMediaTypeReadsParametersAndRejectsLeftovers() {
        // A well-formed type keeps its parameters and their quoting in toString. A parameter
        // without a value, or a type without a subtype, throws IllegalArgumentException. The
        // parameter error's message quotes both the parameter and the whole input.
        assertEquals("text/html; charset=\"utf-8\"; q='x'", UrlRouter.parseMediaType("text/html; charset=\"utf-8\"; q='x'").toString())
        val leftover = assertThrows(IllegalArgumentException::class.java) { UrlRouter.parseMediaType("text/html; charset") }
        assertEquals("Parameter is not formatted correctly: \"charset\" for: \"text/html; charset\"", leftover.message)
        assertThrows(IllegalArgumentException::class.java) { UrlRouter.parseMediaType("text") }
    }
}
