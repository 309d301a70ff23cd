package app.webview

import E.ScreenState
import app.config.WebViewState
import w6.Headers
import x6.Format
import android.webkit.WebView
import androidx.compose.foundation.gestures.Orientation
import java.util.HashMap
import java.util.regex.Pattern

object WebViewHelper {
    /**
     * Header names must be non-empty and contain only visible ASCII, '!' (0x21) through '~'
     * (0x7E). A space, tab or non-ASCII char at any position throws, and the message gives its hex
     * code and index.
     */
    @JvmStatic
    fun checkHeaderName(name: String) {
        if (name.isEmpty()) {
            throw IllegalArgumentException("name is empty")
        } else {
            var c = '\u0000'
            var i = 0
            val size = name.length
            while (i < size) {
                c = name[i]
                if (c in '!'..'~') {
                    ++i
                } else {
                    throw IllegalArgumentException(
                        Format.format("Unexpected char %#04x at %d in header name: %s", c.code, i, name)
                    )
                }
            }

        }
    }


    /**
     * Values allow a horizontal tab and printable ASCII from 0x20 to 0x7E. Any other control char,
     * DEL (127) or non-ASCII char throws. An empty value passes.
     */
    @JvmStatic
    fun checkHeaderValue(value: String, name: String) {
        var c = '\u0000'
        var i = 0
        val size = value.length

        while (i < size) {
            c = value[i]
            if (c != '\t' && (c < 32.toChar() || c.code >= 127)) {
                val format = "Unexpected char %#04x at %d in %s value"
                // the value itself is left out of the message for sensitive headers
                val res = "${Format.format(format, c.code, i, name)}${if (Format.isSensitiveHeader(name)) "" else ": $value"}"

                throw IllegalArgumentException(res)
            }
            ++i
        }

    }


    /**
     * Keys are regexes and values are rule types, checked case-insensitively. The first hit
     * returns true. MULTIPLE_PAGE and CUSTOM accept a match anywhere in the url, while SINGLE_PAGE
     * needs the whole url to match. Unknown types never match, and an empty map gives false.
     */
    @JvmStatic
    fun matchesUrlRegexRules(url: String?, regexList: HashMap<String, String>): Boolean {
        for (entry in regexList.entries) {
            //get the pattern to match against the url
            val sPattern = entry.key
            //get the pattern type of the entry
            val pType = entry.value
            // creating a pattern object
            val pattern = Pattern.compile(sPattern, Pattern.UNICODE_CASE or Pattern.CASE_INSENSITIVE)
            //matching the regex pattern against the url according to the pattern type
            if (pType == "MULTIPLE_PAGE" && pattern.matcher(url).find()) {
                return true
            } else if (pType == "SINGLE_PAGE" && pattern.matcher(url).matches()) {
                return true
            } else if (pType == "CUSTOM" && pattern.matcher(url).find()) {
                return true
            }

        }

        return false
    }

    @JvmStatic
    fun getPrimarySize(state: ScreenState): Float {
        return if (state.config().orientation === Orientation.Horizontal) state.offset().x else state.offset().y
    }

    /**
     * Returns true for a positive primary-axis offset when reversed, or a zero or negative offset
     * when not reversed. For example, an offset of 5 with reversed false gives false.
     */
    @JvmStatic
    fun isLeadingEdge(state: ScreenState): Boolean {
        val reversed = state.config().reversed
        val offset = getPrimarySize(state)
        return (offset > 0.0f && reversed) || (!(offset > 0.0f) && !reversed)
    }

    // Loads the url in the webview, sending the current page as Referer when there is history
    @JvmStatic
    fun loadUrlWithHeaders(
        url: String?,
        view: WebView,
        customHeaders: HashMap<String, String>,
        dataObject: WebViewState
    ) {
        // Any exception while routing or building headers falls back to a plain load of the url.
        try {
            //common url scheme verification or else it will just load the web url inside the webview.
            if (url!!.startsWith("w2n://")) {
                // w2n links are handed to the router instead of being loaded, and its return value
                // is not used here.
                UrlRouter.shouldOverrideLoad(dataObject, url)
            } else {
                val webBackForwardList = view.copyBackForwardList()
                //checking if history is available in the back stack then add the headers
                if (webBackForwardList.currentIndex > 0) {
                    // The entry at currentIndex is the page shown right now, so it becomes the
                    // Referer.
                    val previousUrl =
                        webBackForwardList.getItemAtIndex(webBackForwardList.currentIndex).url
                    val customHeader = HashMap<String, String>()
                    customHeader["Referer"] = previousUrl
                    //add custom headers will override the previousUrl headers if key is same else will add the new one.
                    if (!customHeaders.isNullOrEmpty()) {
                        customHeader.putAll(customHeaders)
                    }
                    view.loadUrl(url, customHeader)
                } else {
                    //load the url with the custom headers
                    if (customHeaders.isNullOrEmpty()) {
                        view.loadUrl(url)
                    } else {
                        view.loadUrl(url, customHeaders)
                    }
                }
            }

        } catch (e: Exception) {
            url?.let(view::loadUrl)
        }


    }

    @JvmStatic
    fun headersOf(vararg inputNamesAndValues: String): Headers {
        // An odd count leaves a name without a value, so three strings throw.
        if (inputNamesAndValues.size % 2 != 0) {
            throw IllegalArgumentException("Expected alternating header names and values")
        } else {
            // Make a defensive copy and clean it up.
            val namesAndValues = inputNamesAndValues.clone() as Array<String>

            for (i in namesAndValues.indices) {
                if (namesAndValues[i] == null) {
                    throw IllegalArgumentException("Headers cannot be null")
                }

                // Trimming happens before validation, so surrounding spaces never fail the checks.
                namesAndValues[i] = namesAndValues[i].trim()
            }

            // Check for malformed headers.
            for (i in 0 until namesAndValues.size step 2) {
                val name = namesAndValues[i]
                val value = namesAndValues[i + 1]
                WebViewHelper.checkHeaderName(name)
                WebViewHelper.checkHeaderValue(value, name)
            }

            return Headers(namesAndValues)
        }
    }

    @JvmStatic
    fun throwIllegalArgument(message: String?) {
        throw IllegalArgumentException(message)
    }

    @JvmStatic
    fun throwIllegalState(message: String?) {
        throw IllegalStateException(message)
    }

    @JvmStatic
    fun throwIllegalStateError(message: String?) {
        throw IllegalStateException(message)
    }
}
