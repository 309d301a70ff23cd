/*
 * Turns URLs with the custom w2n scheme into in-app actions, parses content-type strings, and
 * injects page CSS into a WebView. shouldOverrideLoad reads and updates a shared WebViewState. It
 * checks feature flags in pageInfo, then either navigates through the state's navigator or, when
 * there is none, stores screenName and screenPath on the state. parseMediaType walks a
 * content-type string with the MediaType type/subtype and parameter patterns and throws on any
 * part it cannot match. injectCustomCss Base64-encodes the configured CSS and runs a javascript:
 * URL that appends it to the page head as a style element.
 */
package app.webview

import S1.Navigator
import android.util.Base64
import android.webkit.WebView
import app.config.BackNavigation
import app.config.WebViewState
import w6.MediaType
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import java.util.Locale

object UrlRouter {

    //get media type of given string
    @JvmStatic
    fun parseMediaType(contentType: String): MediaType {
        // lookingAt only needs the pattern to match a prefix, so for "Text/HTML; charset=utf-8"
        // the type and subtype become "text" and "html" in lowercase, and the parameters are
        // parsed below.
        val typeSubtype = MediaType.TYPE_SUBTYPE.matcher(contentType)
        if (!typeSubtype.lookingAt()) {
            throw IllegalArgumentException("No subtype found for: \"" + contentType + '"')
        } else {
            val type = typeSubtype.group(1).lowercase(Locale.US)
            val subtype = typeSubtype.group(2).lowercase(Locale.US)
            val namesAndValues: ArrayList<String?> = ArrayList()
            val parameter = MediaType.PARAMETER.matcher(contentType)

            // Each pass matches one parameter starting at s and moves s to the end of that match,
            // so the whole rest of the string must be consumed by parameter matches or an
            // exception is thrown.
            var s = typeSubtype.end()
            while (s < contentType.length) {
                parameter.region(s, contentType.length)
                if (!parameter.lookingAt()) {
                    throw IllegalArgumentException(
                        ("Parameter is not formatted correctly: \"" + contentType.substring(s) + "\" for: \"" + contentType) + '"'
                    )
                }

                val name = parameter.group(1)
                if (name != null) {
                    var value: String? = parameter.group(2)
                    // When the second group is absent the value comes from the third group. A
                    // second-group value wrapped in single quotes is unquoted only if it is longer
                    // than two characters, so "''" stays as it is.
                    if (value == null) {
                        value = parameter.group(3)
                    } else if (value.startsWith("'") && value.endsWith("'")
                        && value.length > 2
                    ) {
                        value = value.substring(1, value.length - 1)
                    }

                    namesAndValues.add(name)
                    namesAndValues.add(value)
                }
                s = parameter.end()
            }

            return MediaType(contentType)
        }
    }

    // Handles w2n urls; returns false when the url was handled here
    @JvmStatic
    fun shouldOverrideLoad(dataObject: WebViewState, url: String?): Boolean {
        // Returns true for null URLs, non-w2n URLs and w2n URLs that match no handled case,
        // including orufy-connect when notifications are disabled.
        if (url != null) {
            if (url.startsWith("w2n")) {
                if (url.startsWith("w2n://orufy-connect")
                ) {
                    if (dataObject.pageInfo?.notificationConfig?.enabled == true) {
                        dataObject.orufyConnectHandlerUtil?.showConversation(dataObject.conversationId)
                        return false;
                    }
                }
                if (!url.startsWith("https") && !url.startsWith("http")) {
                    if (url.contains("w2n://notification-screen")) {
                        val encodedUrl = URLEncoder.encode(url, StandardCharsets.UTF_8.toString())
                        // Without a navigator the target is only stored on the state; with one,
                        // the next line navigates directly.
                        if(dataObject.navigator === null){
                            dataObject.screenName = "notificationScreen"
                            dataObject.screenPath = "/${encodedUrl}"
                        }
                        dataObject.navigator?.let { Navigator.navigate(it, "notificationScreen/${encodedUrl}") }
                        return false;
                    }
                    else if (url.contains("w2n://download-screen")) {
                        // The URL is consumed even when downloads are disabled, in which case
                        // nothing else happens.
                        if (dataObject.pageInfo?.downloadOptions?.enabled == true) {
                            val encodedUrl = URLEncoder.encode(url, StandardCharsets.UTF_8.toString())
                            if(dataObject.navigator === null){
                                dataObject.screenName = "downloadScreen"
                                dataObject.screenPath = "/${encodedUrl}"
                            }
                            dataObject.navigator?.let { Navigator.navigate(it, "downloadScreen/${encodedUrl}") }
                        }
                        return false
                    }
                    else if (url.contains("w2n://go_back")) {
                        val webView =dataObject.webView
                        // On this exact page the back request is ignored.
                        if(webView?.url == "https://www.vendor.example/api/v1/demo/handleDemoRedirection?requestId=REQUEST_ID"){
                            return false
                        }
                       webView!!
                       if(webView.canGoBack()){
                           BackNavigation(dataObject.context,webView).execute()
                           // BackNavigation runs first, and history is checked again so that
                           // goBack is skipped if none remains after it.
                           if(webView.canGoBack()){
                               webView.goBack()
                           }
                       }

                        return false
                    } else if (url.contains("w2n://permission")) {
                        // Call permission related codes from here.
                        dataObject.permissionHandler.handle(url, false)
                        return false
                    }
                }
            }
        }
        return true
    }

    @JvmStatic
    fun injectCustomCss(webView: WebView, dataObject: WebViewState) {
        try {
            if (dataObject.pageInfo?.customCss != "") {
                val data = dataObject.pageInfo?.customCss!!.toByteArray()
                // Base64 without line wrapping keeps quotes and newlines in the CSS from breaking
                // the single-quoted JavaScript string; atob decodes it in the page.
                val base64 = Base64.encodeToString(data, Base64.NO_WRAP)
                webView.loadUrl(
                    ("javascript:(function() {"
                            + "var parent = document.getElementsByTagName('head').item(0);"
                            + "var style = document.createElement('style');"
                            + "style.type = 'text/css';" + "style.innerHTML = window.atob('"
                            + base64 + "');" + "parent.appendChild(style)})()")
                )
            }
        } catch (e: Exception) {
            // Any failure, including a null CSS value reaching the !! above, is only printed, and
            // no style is added.
            e.printStackTrace()
        }
    }
}
