package app.config

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.webkit.WebView

/** Closes the web view's soft keyboard before a history step. */
class BackNavigation(val context: Context, val webView: WebView) {
    fun execute() {
        val keyboard = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Only the keyboard closes here; no history step is taken.
        keyboard.hideSoftInputFromWindow(webView.windowToken, 0)
    }
}
