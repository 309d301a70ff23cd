package app.webscreen

import app.config.WebViewState
import app.screen.WebScreenUi

/**
 * ElevatedCard content that renders the card section for [state].
 */
class ElevatedCardSection(
    val state: WebViewState,
) : (A.u_2, O.q_2, Int) -> Unit {
    override fun invoke(scope: A.u_2, composer: O.q_2, changed: Int) {
        // The same skip test as in ElevatedCardBody applies here.
        if ((changed and 0x51) == 0x10 && composer.y()) {
            composer.N()
        } else {
            WebScreenUi.CardSection(
                state,
                composer,
                8,
            )
        }
    }
}
