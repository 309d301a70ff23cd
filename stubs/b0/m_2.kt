// Stand-in for a shrunk library name: materializes a modifier in the current composition.
package b0

import androidx.compose.ui.Modifier
import androidx.compose.ui.materialize

object m_2 {
    fun d(composer: O.q_2, m: Modifier): Modifier = composer.composer.materialize(m)
}
