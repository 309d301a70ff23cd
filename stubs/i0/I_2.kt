// Stand-in for a shrunk library name: RectangleShape and Color(argb).
package i0

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape

object I_2 {
    val a: Shape = RectangleShape
    fun b(argb: Int) = Color(argb)
}
