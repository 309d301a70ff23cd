package app.webscreen

import app.config.WebViewState
import app.screen.WebScreenUi

/**
 * ElevatedCard content that renders the card body with the modifier held in [contentState].
 */
class ElevatedCardBody(
    val contentState: O.Y_2<*>,
    val state: WebViewState,
) : (A.u_2, O.q_2, Int) -> Unit {
    override fun invoke(scope: A.u_2, composer: O.q_2, changed: Int) {
        // The mask 0x51 differs from the bar renderer's 0xb because this lambda takes an extra
        // scope argument.
        if ((changed and 0x51) == 0x10 && composer.y()) {
            composer.N()
        } else {
            // The value must be a b0.l_2 when this runs. Anything else throws ClassCastException
            // here.
            val modifier = contentState.value as b0.l_2
            WebScreenUi.CardBody(
                state,
                modifier,
                composer,
                8,
            )
        }
    }
}
