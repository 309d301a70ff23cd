/*
 * Draws a top or bottom bar from its config by emitting Compose UI nodes directly on the Composer.
 * The private constructor stores a kind flag and the shared fields, and each public constructor
 * fixes that flag, so invoke picks its branch with a single when. Each branch builds an outer
 * centered node with the config's background color. Inside it sit an inner column holding the
 * first item group row and a box holding the action row, and the top branch may add a download
 * button box. Once the bar nodes close, both branches compose an Overlay built from the same state
 * and onAction.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(ExperimentalComposeUiApi::class, InternalComposeApi::class)

package app.webscreen

import android.graphics.Color
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.dp
import app.components.BarComponents
import app.config.ActionHandler
import app.config.BottomBarConfig
import app.config.BottomBarItemGroup
import app.config.DownloadScreenArgs
import app.config.TopBarConfig
import app.config.TopBarItemGroup
import app.config.WebViewState
import app.screen.ItemGroups

/**
 * Bar content: kind 0 renders a [TopBarConfig], kind 1 a [BottomBarConfig].
 */
class ContentRenderer private constructor(
    val kind: Int,
    val config: Any,
    val callback: Function1<*, *>,
    val state: WebViewState,
    val onAction: MutableState<*>,
) : (Composer, Int) -> Unit {
    /**
     * Takes state before callback, the reverse of the bottom bar constructor below. Both store the
     * values in the same fields and fix kind to 0 or 1, the only values the public constructors
     * produce.
     */
    constructor(config: TopBarConfig, state: WebViewState, callback: TopBarActionCallback, onAction: MutableState<*>)
        : this(0, config, callback, state, onAction)
    constructor(config: BottomBarConfig, callback: BottomBarActionCallback, state: WebViewState, onAction: MutableState<*>)
        : this(1, config, callback, state, onAction)

    /**
     * Both branches open the same nesting: an outer node with the bar background, a column holding
     * the item group row, then a box holding the action row and, for the top bar, the download
     * button. The composer.endNode calls close these nodes in that order, so adding or removing a
     * node means moving its matching endNode call too.
     */
    override fun invoke(composer: Composer, changed: Int) {
        // Kind 0 takes the top bar branch. Any other value takes the bottom bar branch, which
        // casts config to BottomBarConfig.
        when (kind) {
            0 -> {
                // Only bits 0, 1 and 3 of changed are tested. When they equal 2 and composer.skipping
                // holds, composer.skipToGroupEnd() is called and nothing below runs.
                if ((changed and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The bare Modifier is the base for the action box and the button box, so
                    // those boxes do not start from the full-width modifier the bar uses.
                    val modifier = Modifier
                    // fill is shared: both the background chain below and the inner column
                    // modifier start from it.
                    val fill = Modifier.fillMaxWidth()
                    val padded = BarComponents.withBarPadding(fill)
                    val topBar = config as TopBarConfig
                    // Color.parseColor throws IllegalArgumentException for a string it cannot
                    // parse, so backgroundColor must be a valid color such as "#FF0000"; the
                    // resulting ARGB int becomes the Compose color.
                    val background = padded.background(
                        androidx.compose.ui.graphics.Color(Color.parseColor(topBar.backgroundColor)),
                        RectangleShape,
                    )
                    // The outer node centers its children both ways. The inner column and the box
                    // below become its children in that order.
                    val outerPolicy = ColumnMeasurePolicy(Arrangement.Center, Alignment.CenterHorizontally)
                    // The key hash, composition locals and materialized modifier are read before
                    // startReusableNode, while the composer is still at the parent's position.
                    // Each later node start repeats this sequence.
                    val outerKey = composer.compoundKeyHash
                    val outerLocals = composer.currentCompositionLocalMap
                    val outerModifier = composer.materialize(background)
                    val createNode = ComposeUiNode.Constructor
                    // hasApplier is computed once and checked again before each node start. When
                    // it is false, invalidApplier() runs and the NullPointerException that follows
                    // ends composition of this bar.
                    val hasApplier = composer.applier is Applier<*>
                    if (!hasApplier) {
                        invalidApplier()
                        throw NullPointerException()
                    }
                    // This node stays open until the final composer.endNode() after the button
                    // group, so everything up to there is nested inside it.
                    composer.startReusableNode()
                    // composer.inserting picks between createNode and useNode. The same test also
                    // forces the key step below, whatever the stored key is.
                    if (composer.inserting) {
                        composer.createNode(createNode)
                    } else {
                        composer.useNode()
                    }
                    val setPolicy = ComposeUiNode.SetMeasurePolicy
                    // Each Updater.set writes its value to the current node only when the node is
                    // new or the value differs from the one remembered for it.
                    Updater<ComposeUiNode>(composer).set(outerPolicy, setPolicy)
                    val setLocals = ComposeUiNode.SetResolvedCompositionLocals
                    Updater<ComposeUiNode>(composer).set(outerLocals, setLocals)
                    val setKey = ComposeUiNode.SetCompositeKeyHash
                    // The key step runs when composer.inserting is set or when the remembered value
                    // differs from the key read before the node was started.
                    if (composer.inserting || composer.rememberedValue() != outerKey) {
                        composer.updateRememberedValue(outerKey)
                        composer.apply(outerKey, setKey)
                    }
                    val setModifier = ComposeUiNode.SetModifier
                    Updater<ComposeUiNode>(composer).set(outerModifier, setModifier)
                    // The inner column fills the width, takes only the height of its content, and
                    // lays out its children from the top start corner.
                    val columnModifier = fill.wrapContentHeight()
                    val columnPolicy = ColumnMeasurePolicy(Arrangement.Top, Alignment.Start)
                    val columnKey = composer.compoundKeyHash
                    val columnLocals = composer.currentCompositionLocalMap
                    val columnMaterialized = composer.materialize(columnModifier)
                    if (!hasApplier) {
                        invalidApplier()
                        throw NullPointerException()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(createNode)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(columnPolicy, setPolicy)
                    Updater<ComposeUiNode>(composer).set(columnLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != columnKey) {
                        composer.updateRememberedValue(columnKey)
                        composer.apply(columnKey, setKey)
                    }
                    Updater<ComposeUiNode>(composer).set(columnMaterialized, setModifier)
                    // Only null is guarded, so an itemGroups list that is present but empty makes
                    // first() throw NoSuchElementException.
                    val groups = topBar.itemGroups
                    // Only the first group is used. With null itemGroups or null items, the row gets
                    // an empty list rather than null.
                    val items: List<*> = groups?.first()?.items
                        ?.filterNotNull()
                        ?: emptyList<Any?>()
                    val selected = groups?.first()?.selected
                    ItemGroups.ItemGroupRow(items, selected, composer, 8)
                    // Closes the inner column, so the box started next is its sibling inside the
                    // outer node.
                    composer.endNode()
                    val pageInfo = state.pageInfo
                    // Worked cases: with no pageInfo or no downloadOptions, the padding stays 50
                    // dp. With showButton false it also stays 50 dp. With showButton true it
                    // becomes 0 dp, and the button box below then carries its own 50 dp, but only
                    // when enabled is also true.
                    var bottomPadding: Float = 50.0f
                    if (pageInfo != null) {
                        val options = pageInfo.downloadOptions
                        if (options == null || options.showButton) {
                            val showButton = pageInfo.downloadOptions?.showButton
                            if (showButton != null) {
                                bottomPadding = 0.0f
                            }
                        }
                    }
                    // Only the bottom value is set.
                    val boxModifier = modifier.padding(bottom = bottomPadding.dp)
                    // The same center alignment is reused for the download button box.
                    val alignment = Alignment.Center
                    val boxPolicy = maybeCachedBoxMeasurePolicy(alignment, false)
                    val boxKey = composer.compoundKeyHash
                    val boxLocals = composer.currentCompositionLocalMap
                    val boxMaterialized = composer.materialize(boxModifier)
                    if (!hasApplier) {
                        invalidApplier()
                        throw NullPointerException()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(createNode)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(boxPolicy, setPolicy)
                    Updater<ComposeUiNode>(composer).set(boxLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != boxKey) {
                        composer.updateRememberedValue(boxKey)
                        composer.apply(boxKey, setKey)
                    }
                    Updater<ComposeUiNode>(composer).set(boxMaterialized, setModifier)
                    // The key passed to startReplaceGroup must stay fixed, and each call needs its
                    // matching composer.endReplaceGroup() below.
                    composer.startReplaceGroup(2050199652)
                    // With null actions the group still opens and closes, only empty, so the group
                    // structure is the same whether actions are present or not.
                    topBar.actions?.let {
                        // The stored callback is passed on unchanged. It is typed only as
                        // Function1, so its real type is whatever the chosen constructor received.
                        BarComponents.ActionRow(it, callback, composer, 8)
                    }
                    composer.endReplaceGroup()
                    // Closes the action box. The download button box, when drawn, becomes the next
                    // child of the outer node.
                    composer.endNode()
                    // A second group with its own fixed key wraps the optional download button, so
                    // drawing it or not changes only the contents of this group.
                    composer.startReplaceGroup(1676511521)
                    // pageInfo is read again here rather than reused from the padding step. Both
                    // reads must agree for the padding and the button to match.
                    val currentPageInfo = state.pageInfo
                    if (currentPageInfo != null) {
                        val options = currentPageInfo.downloadOptions
                        // The button needs downloadOptions present, showButton true and enabled
                        // exactly true. An enabled value of null or false leaves the group empty.
                        if (options != null && options.showButton) {
                            if (options.enabled == true) {
                                // Each value is encoded, so a title containing "&" or "=" stays
                                // whole. A null field becomes the text "null".
                                val url = "w2n://download-screen?title=" + Uri.encode(options.title) +
                                    "&titleBarBgColor=" + Uri.encode(options.titleBarBgColor) +
                                    "&titleBarContentColor=" + Uri.encode(options.titleBarContentColor)
                                // Icon, sizes, label and colors are copied straight from
                                // downloadOptions in this order, and the built url is the last
                                // argument.
                                val item = DownloadScreenArgs(
                                    options.icon,
                                    options.iconSize,
                                    options.label,
                                    options.labelSize,
                                    options.iconColor,
                                    options.labelColor,
                                    url,
                                )
                                // This box carries the 50 dp that the action box dropped when
                                // showButton was true.
                                val buttonModifier = modifier.padding(bottom = 50.dp)
                                val buttonPolicy = maybeCachedBoxMeasurePolicy(alignment, false)
                                val buttonKey = composer.compoundKeyHash
                                val buttonLocals = composer.currentCompositionLocalMap
                                val buttonMaterialized = composer.materialize(buttonModifier)
                                if (!hasApplier) {
                                    invalidApplier()
                                    throw NullPointerException()
                                }
                                composer.startReusableNode()
                                if (composer.inserting) {
                                    composer.createNode(createNode)
                                } else {
                                    composer.useNode()
                                }
                                Updater<ComposeUiNode>(composer).set(buttonPolicy, setPolicy)
                                Updater<ComposeUiNode>(composer).set(buttonLocals, setLocals)
                                if (composer.inserting || composer.rememberedValue() != buttonKey) {
                                    composer.updateRememberedValue(buttonKey)
                                    composer.apply(buttonKey, setKey)
                                }
                                Updater<ComposeUiNode>(composer).set(buttonMaterialized, setModifier)
                                // Unlike the bar actions, this row gets a one-item list and an
                                // ActionHandler built from that item and state, not the stored
                                // callback.
                                BarComponents.ActionRow(listOf(item), ActionHandler(item, state, 2), composer, 0x00)
                                composer.endNode()
                            }
                        }
                    }
                    // This closes the group opened by startReplaceGroup(1676511521), whether or not
                    // the button was drawn.
                    composer.endReplaceGroup()
                    // Closes the outer node, so the Overlay below is composed after the bar rather
                    // than inside it.
                    composer.endNode()
                    // The top bar passes 2 as the last OverlayContent argument and the bottom bar
                    // passes 3. In both branches state and onAction are the same fields.
                    BarComponents.Overlay(false, OverlayContent(state, onAction, 2), composer, 0x00)
                }
            }
            else -> {
                // The bottom branch repeats the top branch's skip test and its outer, column and
                // box nesting, but it has no download button group.
                if ((changed and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val modifier = Modifier
                    val fill = Modifier.fillMaxWidth()
                    val padded = BarComponents.withBarPadding(fill)
                    // A config of any other type throws ClassCastException here. The constructors
                    // pair kind 1 only with a BottomBarConfig.
                    val bottomBar = config as BottomBarConfig
                    val background = padded.background(
                        androidx.compose.ui.graphics.Color(Color.parseColor(bottomBar.backgroundColor)),
                        RectangleShape,
                    )
                    val outerPolicy = ColumnMeasurePolicy(Arrangement.Center, Alignment.CenterHorizontally)
                    val outerKey = composer.compoundKeyHash
                    val outerLocals = composer.currentCompositionLocalMap
                    val outerModifier = composer.materialize(background)
                    val createNode = ComposeUiNode.Constructor
                    val hasApplier = composer.applier is Applier<*>
                    if (!hasApplier) {
                        invalidApplier()
                        throw NullPointerException()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(createNode)
                    } else {
                        composer.useNode()
                    }
                    val setPolicy = ComposeUiNode.SetMeasurePolicy
                    Updater<ComposeUiNode>(composer).set(outerPolicy, setPolicy)
                    val setLocals = ComposeUiNode.SetResolvedCompositionLocals
                    Updater<ComposeUiNode>(composer).set(outerLocals, setLocals)
                    val setKey = ComposeUiNode.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != outerKey) {
                        composer.updateRememberedValue(outerKey)
                        composer.apply(outerKey, setKey)
                    }
                    val setModifier = ComposeUiNode.SetModifier
                    Updater<ComposeUiNode>(composer).set(outerModifier, setModifier)
                    val columnModifier = fill.wrapContentHeight()
                    val columnPolicy = ColumnMeasurePolicy(Arrangement.Top, Alignment.Start)
                    val columnKey = composer.compoundKeyHash
                    val columnLocals = composer.currentCompositionLocalMap
                    val columnMaterialized = composer.materialize(columnModifier)
                    if (!hasApplier) {
                        invalidApplier()
                        throw NullPointerException()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(createNode)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(columnPolicy, setPolicy)
                    Updater<ComposeUiNode>(composer).set(columnLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != columnKey) {
                        composer.updateRememberedValue(columnKey)
                        composer.apply(columnKey, setKey)
                    }
                    Updater<ComposeUiNode>(composer).set(columnMaterialized, setModifier)
                    val groups = bottomBar.itemGroups
                    // filterNotNull drops null entries, so a group whose items are all null passes
                    // an empty list to the row.
                    val items: List<*> = groups?.first()?.items
                        ?.filterNotNull()
                        ?: emptyList<Any?>()
                    val selected = groups?.first()?.selected
                    ItemGroups.ItemGroupRow(items, selected, composer, 8)
                    composer.endNode()
                    // The bottom bar always uses a fixed 20 dp bottom padding, and page info and
                    // download options play no part here.
                    val boxModifier = modifier.padding(bottom = 20.dp)
                    val boxPolicy = maybeCachedBoxMeasurePolicy(Alignment.Center, false)
                    val boxKey = composer.compoundKeyHash
                    val boxLocals = composer.currentCompositionLocalMap
                    val boxMaterialized = composer.materialize(boxModifier)
                    if (!hasApplier) {
                        invalidApplier()
                        throw NullPointerException()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(createNode)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(boxPolicy, setPolicy)
                    Updater<ComposeUiNode>(composer).set(boxLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != boxKey) {
                        composer.updateRememberedValue(boxKey)
                        composer.apply(boxKey, setKey)
                    }
                    Updater<ComposeUiNode>(composer).set(boxMaterialized, setModifier)
                    // This group key differs from the top bar's, because each branch keeps its own
                    // fixed key.
                    composer.startReplaceGroup(-1524658186)
                    bottomBar.actions?.let {
                        BarComponents.ActionRow(it, callback, composer, 8)
                    }
                    composer.endReplaceGroup()
                    // The first endNode closes the action box and the second closes the outer
                    // node. With no button group between them, the two calls come one after the
                    // other.
                    composer.endNode()
                    composer.endNode()
                    BarComponents.Overlay(false, OverlayContent(state, onAction, 3), composer, 0x00)
                }
            }
        }
    }
}
