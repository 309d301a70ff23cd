package app.screen

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.WindowInsetsController
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.MainActivity
import app.components.content
import app.config.WebViewState

/**
 * The web screen's card and the system bar colours.
 */
object WebScreenUi {
    /** The card's heading: the current page's title. */
    fun CardSection(state: WebViewState, composer: Composer, changed: Int) = composer.content {
        // Before any page loads, the title is null and shows as empty.
        Text(state.webView?.title.orEmpty(), Modifier.padding(12.dp), style = MaterialTheme.typography.titleMedium)
    }

    /** The card's body: the current page's URL. */
    fun CardBody(state: WebViewState, modifier: Modifier, composer: Composer, changed: Int) = composer.content {
        // The caller supplies the layout through the modifier.
        Text(state.webView?.url.orEmpty(), modifier)
    }

    /** Below API 30: the bar colours, and the light status bar flag through the decor view. */
    @Suppress("DEPRECATION")
    fun applyLegacySystemBarColors(activity: Activity, statusColor: String, navigationColor: String, lightIcons: Boolean) {
        val window = activity.window
        // parseColor throws IllegalArgumentException on a string it cannot read.
        window.statusBarColor = Color.parseColor(statusColor)
        window.navigationBarColor = Color.parseColor(navigationColor)
        // The visibility flags are read, changed and written back, so only the light status bar
        // bit changes.
        val flags = window.decorView.systemUiVisibility
        // The light status bar flag gives dark icons for a light bar.
        window.decorView.systemUiVisibility = if (lightIcons) {
            flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
    }

    /** From API 30: the bar colours, and the light status bar appearance through the insets controller. */
    @Suppress("DEPRECATION")
    fun applySystemBarColors(statusColor: String, navigationColor: String, owner: MainActivity) {
        val window = owner.window
        window.statusBarColor = Color.parseColor(statusColor)
        window.navigationBarColor = Color.parseColor(navigationColor)
        // With mask and value equal, the light appearance is switched on and other appearance bits
        // stay as they are; no controller means no change.
        val light = WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
        window.insetsController?.setSystemBarsAppearance(light, light)
    }
}
