// Stand-in for a library class: a scroll state with its orientation, direction and offset.
package E

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.ui.geometry.Offset

class ScreenState(private val config: Config, private val offset: Offset) {
    class Config(val orientation: Orientation, val reversed: Boolean)

    fun config() = config

    fun offset() = offset
}
