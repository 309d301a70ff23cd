/*
 * Draws a six-pointed star from twelve vertices that alternate between an outer radius of half the
 * width and an inner radius of a quarter width. The star is centered in the draw area and drawn
 * with the given color and style.
 */
package app.ui

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.DrawStyle
import kotlin.math.cos
import kotlin.math.sin

class StarBadgeDrawer(val color: Color, val style: DrawStyle) : (DrawScope) -> Unit {
  override fun invoke(drawScope: DrawScope) {
    val path = Path()
    val centerX = drawScope.size.width / 2f
    // The moveTo at i == 0 comes before any line is drawn, so the outline really starts at angle
    // 0, the outer point to the right of center.
    path.moveTo(centerX, 0f) // Start from top
    val innerRadius = drawScope.size.width / 4f
    val outerRadius = drawScope.size.width / 2f

    for (i in 0 until 12) {
      // Example: i = 3 gives an angle of π/2 with the inner radius. Because y grows downward, that
      // vertex sits a quarter width below center.
      val angle = i * Math.PI / 6 // 30 degrees per point
      val radius = if (i % 2 == 0) outerRadius else innerRadius
      val x = drawScope.size.width / 2f + (cos(angle) * radius).toFloat()
      val y = drawScope.size.height / 2f + (sin(angle) * radius).toFloat()

      if (i == 0) {
        path.moveTo(x, y)
      } else {
        path.lineTo(x, y)
      }
    }
    path.close()
    drawScope.drawPath(path = path, color = color, style = style)
  }
}
