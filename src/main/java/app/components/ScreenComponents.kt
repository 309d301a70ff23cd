package app.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.config.ItemConfig
import app.config.PopupInfoData
import app.ui.StarBadgeDrawer
import app.ui.TextButtonCard

/**
 * Composables for the pager screen.
 */
object ScreenComponents {
    /** The entries (all when [expanded], else the first), the one at [position] with a star badge, then [button]. */
    @Composable
    fun renderItems(
        config: ItemConfig,
        entries: List<PopupInfoData>,
        expanded: Boolean,
        button: PopupInfoData?,
        onItemClick: (Any) -> Unit,
        position: Int?,
    ) {
        Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            (if (expanded) entries else entries.take(1)).forEachIndexed { i, entry ->
                Box {
                    EntryCard(entry, onItemClick, Modifier.fillMaxWidth())
                    // position counts shown entries, so while collapsed only position 0 can carry
                    // the badge; a null or out-of-range position shows none.
                    if (i == position) {
                        // The "badge" test tag lets tests find the star.
                        Canvas(Modifier.size(16.dp).align(Alignment.TopEnd).testTag("badge"), onDraw = StarBadgeDrawer(Color(0xFFFFC107), Fill))
                    }
                }
            }
            // The button shows after the entries whether or not the list is expanded.
            button?.let { EntryCard(it, onItemClick, Modifier.fillMaxWidth()) }
        }
    }

    @Composable
    private fun EntryCard(entry: PopupInfoData, onClick: (Any) -> Unit, modifier: Modifier) {
        // The whole card is clickable, and the click passes the entry itself.
        Card(modifier.clickable { onClick(entry) }, content = TextButtonCard(16.dp, 8.dp, entry))
    }

    /**
     * 16 dp on every side.
     */
    fun screenPadding(modifier: Modifier) = modifier.padding(16.dp)

    /** A button of [shape] ("circle", else rounded) whose click asks for [targetPage]. */
    @Composable
    fun floatingButton(targetPage: Int, pagerState: PagerState, icon: String?, text: String?, shape: String, onPage: (Int) -> Unit) {
        // The comparison is case-sensitive, so any value other than exactly "circle" gets 8 dp
        // rounded corners.
        Button(onClick = { onPage(targetPage) }, shape = if (shape == "circle") CircleShape else RoundedCornerShape(8.dp)) {
            Text(text.orEmpty())
        }
    }

    @Composable
    fun actionList(actions: List<PopupInfoData?>, onClick: (Any) -> Unit) {
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Null actions are skipped; with weight 1 each, the cards share the row's width
            // equally.
            actions.filterNotNull().forEach { EntryCard(it, onClick, Modifier.weight(1f)) }
        }
    }

    /** While [enabled], a back key press calls [onBack]. */
    @Composable
    fun backPressHandler(enabled: Boolean, onBack: () -> Unit) {
        // When disabled, nothing is composed, so no focus is taken.
        if (!enabled) return
        // remember keeps the same requester across recompositions, so the effect keyed on it runs
        // once.
        val focus = remember { FocusRequester() }
        Box(
            Modifier.focusRequester(focus).onKeyEvent { event ->
                (event.key == Key.Back && event.type == KeyEventType.KeyUp).also { if (it) onBack() }
            }.focusable(),
        )
        // Focus is taken when the handler enters composition.
        LaunchedEffect(focus) { focus.requestFocus() }
    }
}
