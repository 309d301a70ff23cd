package app.webscreen

import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import app.components.content
import app.config.WebViewState

/** The loading overlay over a bar (tag 2 the top bar, 3 the bottom bar): a progress indicator while [onAction] is true. */
class OverlayContent(
    val state: WebViewState,
    val onAction: MutableState<*>,
    val tag: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) = composer.content {
        // Using == true means a null or non-Boolean value shows nothing.
        if (onAction.value == true) CircularProgressIndicator()
    }
}
