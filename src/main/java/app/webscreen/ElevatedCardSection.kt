/*
 * Supplies card column content by calling WebScreenUi.CardSection with the stored state. When the
 * changed bits under mask 0x51 equal 0x10 and the composer is skipping, the group is skipped
 * instead.
 */
package app.webscreen

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import app.config.WebViewState
import app.screen.WebScreenUi

/**
 * ElevatedCard content that renders the card section for [state].
 */
class ElevatedCardSection(
    val state: WebViewState,
) : (ColumnScope, Composer, Int) -> Unit {
    override fun invoke(scope: ColumnScope, composer: Composer, changed: Int) {
        if ((changed and 0x51) == 0x10 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            WebScreenUi.CardSection(
                state,
                composer,
                8,
            )
        }
    }
}
