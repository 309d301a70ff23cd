// Stand-in for a shrunk library name: the modifier of a column that takes its content's height.
package A

import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.ui.Modifier

object t_2 {
    fun B(m: Modifier): Modifier = m.wrapContentHeight()
}
