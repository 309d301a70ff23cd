package app.webscreen

import androidx.compose.material3.CircularProgressIndicator
import app.config.WebViewState

/** The loading overlay over a bar (tag 2 the top bar, 3 the bottom bar): a progress indicator while [onAction] is true. */
class OverlayContent(
    val state: WebViewState,
    val onAction: O.Y_2<*>,
    val tag: Int,
) : (O.q_2, Int) -> Unit {
    override fun invoke(composer: O.q_2, changed: Int) = composer.content {
        if (onAction.value == true) CircularProgressIndicator()
    }
}
