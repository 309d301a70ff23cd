// Stand-in for a shrunk library name: a box's MeasurePolicy.
package A

import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.unit.IntSize

object m_2 {
    /** Children stacked and placed by [alignment]; [propagateMin] passes the minimum size on to them. */
    fun e(alignment: Alignment, propagateMin: Boolean) = MeasurePolicy { measurables, constraints ->
        val childConstraints = if (propagateMin) constraints else constraints.copy(minWidth = 0, minHeight = 0)
        val placeables = measurables.map { it.measure(childConstraints) }
        val width = maxOf(constraints.minWidth, placeables.maxOfOrNull { it.width } ?: 0)
        val height = maxOf(constraints.minHeight, placeables.maxOfOrNull { it.height } ?: 0)
        layout(width, height) {
            placeables.forEach { p ->
                p.place(alignment.align(IntSize(p.width, p.height), IntSize(width, height), layoutDirection))
            }
        }
    }
}
