// Stand-in for a shrunk library name: a column's MeasurePolicy (the library's own is internal).
package A

import androidx.compose.ui.Alignment
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.layout.MeasurePolicy

object q_2 {
    /** Children one under another, spaced by [arrangement] and placed across by [alignment]. */
    fun a(arrangement: Arrangement.Vertical, alignment: Alignment.Horizontal, composer: O.q_2, changed: Int) =
        MeasurePolicy { measurables, constraints ->
            val placeables = measurables.map { it.measure(constraints.copy(minWidth = 0, minHeight = 0)) }
            val width = (placeables.maxOfOrNull { it.width } ?: 0).coerceIn(constraints.minWidth, constraints.maxWidth)
            val height = placeables.sumOf { it.height }.coerceIn(constraints.minHeight, constraints.maxHeight)
            val tops = IntArray(placeables.size)
            with(arrangement) { arrange(height, IntArray(placeables.size) { placeables[it].height }, tops) }
            layout(width, height) {
                placeables.forEachIndexed { i, p -> p.place(alignment.align(p.width, width, layoutDirection), tops[i]) }
            }
        }
}
