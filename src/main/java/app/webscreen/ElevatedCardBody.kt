package app.webscreen

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.config.WebViewState
import app.screen.WebScreenUi

/**
 * ElevatedCard content that renders the card body with the modifier held in [contentState].
 */
class ElevatedCardBody(
    val contentState: MutableState<*>,
    val state: WebViewState,
) : (ColumnScope, Composer, Int) -> Unit {
    override fun invoke(scope: ColumnScope, composer: Composer, changed: Int) {
        // The mask 0x51 differs from the bar renderer's 0xb because this lambda takes an extra
        // scope argument.
        if ((changed and 0x51) == 0x10 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The value must be a Modifier when this runs. Anything else throws
            // ClassCastException here.
            val modifier = contentState.value as Modifier
            WebScreenUi.CardBody(
                state,
                modifier,
                composer,
                8,
            )
        }
    }
}
