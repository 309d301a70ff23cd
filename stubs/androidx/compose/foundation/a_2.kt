// Stand-in for a shrunk library name: Modifier.background.
package androidx.compose.foundation

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape

object a_2 {
    fun a(m: Modifier, color: Color, shape: Shape): Modifier = m.background(color, shape)
}
