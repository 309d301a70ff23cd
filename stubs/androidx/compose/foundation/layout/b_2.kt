// Stand-in for a shrunk library name: Modifier.padding; bit i of mask leaves argument i at 0.
package androidx.compose.foundation.layout

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object b_2 {
    fun f(m: Modifier, start: Float, top: Float, end: Float, bottom: Float, mask: Int): Modifier {
        fun pick(bit: Int, value: Float) = if (mask and (1 shl bit) != 0) 0.dp else value.dp
        return m.padding(pick(0, start), pick(1, top), pick(2, end), pick(3, bottom))
    }
}
