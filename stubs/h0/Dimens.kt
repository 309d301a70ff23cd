// Stand-in for a shrunk library name: an Offset's x and y.
package h0

import androidx.compose.ui.geometry.Offset

object Dimens {
    @JvmStatic
    fun getX(offset: Offset) = offset.x

    @JvmStatic
    fun getY(offset: Offset) = offset.y
}
