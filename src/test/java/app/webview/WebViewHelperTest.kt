/*
 * Checks that WebViewHelper validates header names and values, builds header lists from name/value
 * pairs, matches URLs against typed regex rules, adds a Referer when loading a URL, and tells the
 * leading edge of a scroll state. Robolectric runs the tests so that a real MainActivity can
 * supply the WebView and navigator, whose shadow records each load.
 */
package app.webview

import E.ScreenState
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.ui.geometry.Offset
import app.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebViewHelperTest {
    /**
     * Fails unless the block throws IllegalArgumentException, and returns that exception's message
     * so tests can compare it.
     */
    private fun message(block: () -> Unit) = assertThrows(IllegalArgumentException::class.java, block).message

    @Test
    fun headerNamesAndValuesAreChecked() {
        WebViewHelper.checkHeaderName("X-Id")
        // A tab inside a value is accepted.
        WebViewHelper.checkHeaderValue("a\tb", "X-Id")
        assertEquals("name is empty", message { WebViewHelper.checkHeaderName("") })
        assertEquals("Unexpected char 0x20 at 1 in header name: X Id", message { WebViewHelper.checkHeaderName("X Id") })
        assertEquals("Unexpected char 0x7f at 1 in X-Id value: a\u007f", message { WebViewHelper.checkHeaderValue("a\u007f", "X-Id") })
        // For cookie, as for Authorization below, the message leaves the value out.
        assertEquals("Unexpected char 0x01 at 0 in cookie value", message { WebViewHelper.checkHeaderValue("\u0001secret", "cookie") })
    }

    @Test
    fun headersOfTrimsAndChecksPairs() {
        // Names and values are trimmed, and a blank value becomes an empty string.
        assertEquals(listOf("X-A", "1", "X-B", ""), WebViewHelper.headersOf(" X-A ", " 1", "X-B", " ").namesAndValues.toList())
        assertEquals("Expected alternating header names and values", message { WebViewHelper.headersOf("X-A", "1", "X-B") })
        assertEquals("Unexpected char 0x07 at 1 in Authorization value", message { WebViewHelper.headersOf("Authorization", "s\u0007") })
    }

    @Test
    fun urlRulesMatchByType() {
        val url = "https://EXAMPLE.com/shop/item"
        // The host is upper case in the URL but matches a lower-case pattern, so matching ignores
        // case.
        assertTrue(WebViewHelper.matchesUrlRegexRules(url, hashMapOf("example\\.com" to "MULTIPLE_PAGE")))
        assertTrue(WebViewHelper.matchesUrlRegexRules(url, hashMapOf("shop" to "CUSTOM")))
        // A SINGLE_PAGE pattern must match the whole URL, while MULTIPLE_PAGE and CUSTOM patterns
        // may match any part of it.
        assertFalse(WebViewHelper.matchesUrlRegexRules(url, hashMapOf("example\\.com" to "SINGLE_PAGE")))
        assertTrue(WebViewHelper.matchesUrlRegexRules(url, hashMapOf("https://example\\.com/.*" to "SINGLE_PAGE")))
        // A rule of an unknown type never matches, even with a pattern of .*.
        assertFalse(WebViewHelper.matchesUrlRegexRules(url, hashMapOf(".*" to "OTHER")))
        assertFalse(WebViewHelper.matchesUrlRegexRules(url, hashMapOf()))
    }

    @Test
    fun loadUrlWithHeadersSendsTheCurrentEntryAsReferer() {
        val state = Robolectric.buildActivity(MainActivity::class.java).setup().get().state
        val view = state.webView!!
        val shadow = shadowOf(view)

        WebViewHelper.loadUrlWithHeaders("https://a.test/", view, hashMapOf(), state)
        // With no history and no headers, the URL loads with no extra header map at all.
        assertEquals("https://a.test/" to null, shadow.lastLoadedUrl to shadow.lastAdditionalHttpHeaders)
        WebViewHelper.loadUrlWithHeaders("https://a.test/", view, hashMapOf("X" to "1"), state)
        assertEquals(mapOf("X" to "1"), shadow.lastAdditionalHttpHeaders)

        shadow.pushEntryToHistory("https://one.test/")
        shadow.pushEntryToHistory("https://two.test/")
        // The most recently pushed history entry becomes the Referer.
        WebViewHelper.loadUrlWithHeaders("https://b.test/", view, hashMapOf("X" to "1"), state)
        assertEquals(mapOf("Referer" to "https://two.test/", "X" to "1"), shadow.lastAdditionalHttpHeaders)
        // A Referer given by the caller is kept as it is.
        WebViewHelper.loadUrlWithHeaders("https://b.test/", view, hashMapOf("Referer" to "mine"), state)
        assertEquals(mapOf("Referer" to "mine"), shadow.lastAdditionalHttpHeaders)

        WebViewHelper.loadUrlWithHeaders("w2n://notification-screen?id=1", view, hashMapOf(), state)
        // A w2n link isn't loaded into the WebView; instead it pushes a notificationScreen route
        // onto the navigator.
        assertEquals("https://b.test/", shadow.lastLoadedUrl)
        assertTrue(state.navigator!!.backStack.last().startsWith("notificationScreen/"))
    }

    @Test
    fun leadingEdgeInBothOrientations() {
        fun leading(orientation: Orientation, reversed: Boolean, offset: Offset) =
            WebViewHelper.isLeadingEdge(ScreenState(ScreenState.Config(orientation, reversed), offset))
        // With offset (5, -1), horizontal reads 5 and vertical reads -1, and reversing the
        // direction flips the result in both orientations.
        assertFalse(leading(Orientation.Horizontal, false, Offset(5f, -1f)))
        assertTrue(leading(Orientation.Horizontal, true, Offset(5f, -1f)))
        assertTrue(leading(Orientation.Vertical, false, Offset(5f, -1f)))
        assertFalse(leading(Orientation.Vertical, true, Offset(5f, -1f)))
    }
}
