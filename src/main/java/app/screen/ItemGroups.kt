package app.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composer
import androidx.compose.ui.unit.dp
import app.components.BarComponents
import app.components.content
import app.config.DownloadScreenArgs

/**
 * The row of a bar's item group.
 */
object ItemGroups {
    /** A row of a group's entries; the one at index [selected] is marked. */
    fun ItemGroupRow(entries: List<*>, selected: Int?, composer: Composer, changed: Int) = composer.content {
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Every entry must be a non-null DownloadScreenArgs, or the cast throws; a null or
            // out-of-range selected marks none.
            entries.forEachIndexed { i, entry -> BarComponents.Entry(entry as DownloadScreenArgs, i == selected) }
        }
    }
}
