// Stand-in for Android's Compose host view, which is not on this machine: a View whose content is
// composed off screen with Compose for Desktop and can be rendered as an image.
package androidx.compose.ui.platform

import android.content.Context
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.ui.ImageComposeScene
import androidx.compose.ui.unit.Density
import org.jetbrains.skia.Image

class ComposeView(context: Context) : View(context) {
    private var scene: ImageComposeScene? = null

    fun setContent(content: @Composable () -> Unit) {
        scene?.close()
        // Size is fixed here; Android's follows layout.
        scene = ImageComposeScene(WIDTH, HEIGHT, Density(DENSITY), content = content)
    }

    /** The scene drawn as it stands now, WIDTH by HEIGHT pixels; null while nothing is set. */
    fun render(): Image? = scene?.render()

    companion object {
        const val WIDTH = 720
        const val HEIGHT = 1280
        const val DENSITY = 2f
    }
}
