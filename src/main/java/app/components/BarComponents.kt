package app.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.config.DownloadScreenArgs

/** Runs a composable block with this composer, for the bar code that is handed a composer. */
@Suppress("UNCHECKED_CAST")
fun Composer.content(block: @Composable () -> Unit) = (block as (Composer, Int) -> Unit)(this, 0)

/**
 * Bar composables that are handed an explicit Composer, plus the Entry composable they share.
 */
object BarComponents {
    /** The bar's inner padding. */
    fun withBarPadding(modifier: Modifier) = modifier.padding(horizontal = 8.dp, vertical = 4.dp)

    /** One clickable entry per bar entry; a click calls [callback] with the entry. */
    fun ActionRow(entries: List<*>, callback: Function1<*, *>, composer: Composer, changed: Int) {
        // The cast is unchecked, so the callback must accept a DownloadScreenArgs, or the click
        // throws ClassCastException.
        @Suppress("UNCHECKED_CAST")
        val onClick = callback as (Any?) -> Unit
        composer.content {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Nulls and entries of other types are skipped, and entries in this row are never
                // marked.
                entries.filterIsInstance<DownloadScreenArgs>().forEach { entry ->
                    Entry(entry, false, Modifier.clickable { onClick(entry) })
                }
            }
        }
    }

    /** Composes [content] in a box laid over the bar. */
    fun Overlay(propagateMin: Boolean, content: (Composer, Int) -> Unit, composer: Composer, changed: Int) = composer.content {
        // With propagateMin, the box passes its minimum constraints on to the content.
        Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center, propagateMinConstraints = propagateMin) {
            content(currentComposer, 0)
        }
    }

    /** An entry's icon, as a placeholder dot, over its label, in their colours and sizes; a marked one is framed. */
    @Composable
    fun Entry(entry: DownloadScreenArgs, marked: Boolean, modifier: Modifier = Modifier) {
        val labelColor = color(entry.labelColor)
        // The frame takes the label's colour.
        val frame = if (marked) Modifier.border(1.dp, labelColor, RoundedCornerShape(4.dp)) else Modifier
        Column(
            modifier.semantics(mergeDescendants = true) { selected = marked }.then(frame).padding(4.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // An icon with no size is 16 dp, and a label with no size is 12 sp.
            Box(Modifier.size((entry.iconSize ?: 16).dp).background(color(entry.iconColor), CircleShape))
            Text(entry.label.orEmpty(), color = labelColor, fontSize = (entry.labelSize ?: 12).sp)
        }
    }

    // A null colour gives white; a string that parseColor cannot read throws
    // IllegalArgumentException.
    private fun color(value: String?) = value?.let { Color(android.graphics.Color.parseColor(it)) } ?: Color.White
}
