package app.webscreen

import android.graphics.Color
import android.net.Uri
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
    val onAction: O.Y_2<*>,
) : (O.q_2, Int) -> Unit {
    /**
     * Kind 0 marks the top-bar form; invoke casts config to TopBarConfig on that branch, so kind
     * and config type must always match.
     */
    constructor(config: TopBarConfig, state: WebViewState, callback: TopBarActionCallback, onAction: O.Y_2<*>)
        : this(0, config, callback, state, onAction)
    /**
     * Kind 1 marks the bottom-bar form. Any kind other than 0 takes the bottom-bar branch and
     * casts config to BottomBarConfig.
     */
    constructor(config: BottomBarConfig, callback: BottomBarActionCallback, state: WebViewState, onAction: O.Y_2<*>)
        : this(1, config, callback, state, onAction)

    /**
     * Both branches open the same nesting: an outer node with the bar background, a column holding
     * the item group row, then a box holding the action row and, for the top bar, the download
     * button. The composer.q calls close these nodes in that order, so adding or removing a node
     * means moving its matching q call too.
     */
    override fun invoke(composer: O.q_2, changed: Int) {
        when (kind) {
            0 -> {
                // Only bits 0, 1 and 3 of changed are tested. When they equal 2 and composer.y()
                // holds, composer.N() is called and nothing below runs.
                if ((changed and 0xb) == 2 && composer.y()) {
                    composer.N()
                } else {
                    val modifier = b0.i.p
                    val fill = androidx.compose.foundation.layout.c_2.c
                    val padded = BarComponents.withBarPadding(fill)
                    val topBar = config as TopBarConfig
                    // Color.parseColor throws IllegalArgumentException when backgroundColor is not
                    // a colour string it accepts, such as "#RRGGBB" or "#AARRGGBB". Nothing here
                    // catches it.
                    val background = androidx.compose.foundation.a_2.a(
                        padded,
                        i0.I_2.b(Color.parseColor(topBar.backgroundColor)),
                        i0.I_2.a,
                    )
                    val outerPolicy = A.q_2.a(A.h_2.e, b0.a_2.B, composer, 54)
                    val outerKey = composer.P_3
                    val outerLocals = composer.n()
                    val outerModifier = b0.m_2.d(composer, background)
                    val createNode = A0.j_2.b
                    // This check is computed once and reused before each node below. If it fails,
                    // every one of them throws NullPointerException.
                    val hasApplier = composer.a is O.e_2<*>
                    if (!hasApplier) {
                        O.d_2.I()
                        throw NullPointerException()
                    }
                    composer.W()
                    // composer.O_3 picks between composer.m(createNode) and composer.f0(). The
                    // same test also forces the key step below, whatever the stored key is.
                    if (composer.O_3) {
                        composer.m(createNode)
                    } else {
                        composer.f0()
                    }
                    val setPolicy = A0.j_2.e
                    O.d_2.U(setPolicy, composer, outerPolicy)
                    val setLocals = A0.j_2.d
                    O.d_2.U(setLocals, composer, outerLocals)
                    val setKey = A0.j_2.f
                    // The key step runs when composer.O_3 is set or when composer.I() differs from
                    // the key read before the node was started.
                    if (composer.O_3 || composer.I() != outerKey) {
                        Z1.a_2.t(outerKey, composer, outerKey, setKey)
                    }
                    val setModifier = A0.j_2.c
                    O.d_2.U(setModifier, composer, outerModifier)
                    val columnModifier = A.t_2.B(fill)
                    val columnPolicy = A.q_2.a(A.h_2.c, b0.a_2.A, composer, 0)
                    val columnKey = composer.P_3
                    val columnLocals = composer.n()
                    val columnMaterialized = b0.m_2.d(composer, columnModifier)
                    if (!hasApplier) {
                        O.d_2.I()
                        throw NullPointerException()
                    }
                    composer.W()
                    if (composer.O_3) {
                        composer.m(createNode)
                    } else {
                        composer.f0()
                    }
                    O.d_2.U(setPolicy, composer, columnPolicy)
                    O.d_2.U(setLocals, composer, columnLocals)
                    if (composer.O_3 || composer.I() != columnKey) {
                        Z1.a_2.t(columnKey, composer, columnKey, setKey)
                    }
                    O.d_2.U(setModifier, composer, columnMaterialized)
                    val groups = topBar.itemGroups
                    // Only the group chosen by A4.r_2.W0 is used. With null itemGroups or null
                    // items, the row gets an empty list rather than null.
                    val items: List<*> = groups?.let { A4.r_2.W0(it) as TopBarItemGroup? }?.items
                        ?.let { A4.r_2.U0(it) }
                        ?: emptyList<Any?>()
                    // W0 is called a second time on the same list for selected. It reaches the
                    // same group only if W0 picks the same element on each call.
                    val selected = groups?.let { A4.r_2.W0(it) as TopBarItemGroup? }?.selected
                    ItemGroups.ItemGroupRow(items, selected, composer, 8)
                    composer.q(true)
                    val pageInfo = state.pageInfo
                    // The padding becomes 0 only when downloadOptions is non-null and showButton
                    // is true. In every other case it stays 50. For example, showButton = false
                    // gives 50 and showButton = true gives 0.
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
                    // Only the bottom value is set. The trailing 7 goes with the three zero values
                    // passed before it.
                    val boxModifier = androidx.compose.foundation.layout.b_2.f(modifier, 0.0f, 0.0f, 0.0f, bottomPadding, 7)
                    val alignment = b0.a_2.p
                    val boxPolicy = A.m_2.e(alignment, false)
                    val boxKey = composer.P_3
                    val boxLocals = composer.n()
                    val boxMaterialized = b0.m_2.d(composer, boxModifier)
                    if (!hasApplier) {
                        O.d_2.I()
                        throw NullPointerException()
                    }
                    composer.W()
                    if (composer.O_3) {
                        composer.m(createNode)
                    } else {
                        composer.f0()
                    }
                    O.d_2.U(setPolicy, composer, boxPolicy)
                    O.d_2.U(setLocals, composer, boxLocals)
                    if (composer.O_3 || composer.I() != boxKey) {
                        Z1.a_2.t(boxKey, composer, boxKey, setKey)
                    }
                    O.d_2.U(setModifier, composer, boxMaterialized)
                    // The integer passed to composer.S must stay fixed, and each S call needs its
                    // matching composer.q(false) below.
                    composer.S(2050199652)
                    topBar.actions?.let {
                        BarComponents.ActionRow(it, callback, composer, 8)
                    }
                    composer.q(false)
                    composer.q(true)
                    composer.S(1676511521)
                    // pageInfo is read again rather than reused from above, so this check uses the
                    // value current at this point.
                    val currentPageInfo = state.pageInfo
                    if (currentPageInfo != null) {
                        val options = currentPageInfo.downloadOptions
                        // The button needs showButton and an enabled value of exactly true. A null
                        // enabled hides it, as false does.
                        if (options != null && options.showButton) {
                            if (options.enabled == true) {
                                // Each value is encoded, so a title containing "&" or "=" stays
                                // whole. A null field becomes the text "null".
                                val url = "w2n://download-screen?title=" + Uri.encode(options.title) +
                                    "&titleBarBgColor=" + Uri.encode(options.titleBarBgColor) +
                                    "&titleBarContentColor=" + Uri.encode(options.titleBarContentColor)
                                val item = DownloadScreenArgs(
                                    options.icon,
                                    options.iconSize,
                                    options.label,
                                    options.labelSize,
                                    options.iconColor,
                                    options.labelColor,
                                    url,
                                )
                                // This box always has 50 of bottom padding, unlike the earlier box
                                // whose padding depends on showButton.
                                val buttonModifier = androidx.compose.foundation.layout.b_2.f(modifier, 0.0f, 0.0f, 0.0f, 50.0f, 7)
                                val buttonPolicy = A.m_2.e(alignment, false)
                                val buttonKey = composer.P_3
                                val buttonLocals = composer.n()
                                val buttonMaterialized = b0.m_2.d(composer, buttonModifier)
                                if (!hasApplier) {
                                    O.d_2.I()
                                    throw NullPointerException()
                                }
                                composer.W()
                                if (composer.O_3) {
                                    composer.m(createNode)
                                } else {
                                    composer.f0()
                                }
                                O.d_2.U(setPolicy, composer, buttonPolicy)
                                O.d_2.U(setLocals, composer, buttonLocals)
                                if (composer.O_3 || composer.I() != buttonKey) {
                                    Z1.a_2.t(buttonKey, composer, buttonKey, setKey)
                                }
                                O.d_2.U(setModifier, composer, buttonMaterialized)
                                // A single-element list built from item is passed. The handler
                                // gets the same item plus state, with tag 2.
                                BarComponents.ActionRow(S4.H_2.l0(item), ActionHandler(item, state, 2), composer, 0x00)
                                composer.q(true)
                            }
                        }
                    }
                    // This closes the group opened by composer.S(1676511521), whether or not the
                    // button was drawn.
                    composer.q(false)
                    composer.q(true)
                    // Tag 2 is passed here, while the bottom-bar branch passes 3.
                    BarComponents.Overlay(false, OverlayContent(state, onAction, 2), composer, 0x00)
                }
            }
            else -> {
                // This uses the same skip test as the top-bar branch.
                if ((changed and 0xb) == 2 && composer.y()) {
                    composer.N()
                } else {
                    val modifier = b0.i.p
                    val fill = androidx.compose.foundation.layout.c_2.c
                    val padded = BarComponents.withBarPadding(fill)
                    val bottomBar = config as BottomBarConfig
                    val background = androidx.compose.foundation.a_2.a(
                        padded,
                        i0.I_2.b(Color.parseColor(bottomBar.backgroundColor)),
                        i0.I_2.a,
                    )
                    val outerPolicy = A.q_2.a(A.h_2.e, b0.a_2.B, composer, 54)
                    val outerKey = composer.P_3
                    val outerLocals = composer.n()
                    val outerModifier = b0.m_2.d(composer, background)
                    val createNode = A0.j_2.b
                    val hasApplier = composer.a is O.e_2<*>
                    if (!hasApplier) {
                        O.d_2.I()
                        throw NullPointerException()
                    }
                    composer.W()
                    if (composer.O_3) {
                        composer.m(createNode)
                    } else {
                        composer.f0()
                    }
                    val setPolicy = A0.j_2.e
                    O.d_2.U(setPolicy, composer, outerPolicy)
                    val setLocals = A0.j_2.d
                    O.d_2.U(setLocals, composer, outerLocals)
                    val setKey = A0.j_2.f
                    if (composer.O_3 || composer.I() != outerKey) {
                        Z1.a_2.t(outerKey, composer, outerKey, setKey)
                    }
                    val setModifier = A0.j_2.c
                    O.d_2.U(setModifier, composer, outerModifier)
                    val columnModifier = A.t_2.B(fill)
                    val columnPolicy = A.q_2.a(A.h_2.c, b0.a_2.A, composer, 0)
                    val columnKey = composer.P_3
                    val columnLocals = composer.n()
                    val columnMaterialized = b0.m_2.d(composer, columnModifier)
                    if (!hasApplier) {
                        O.d_2.I()
                        throw NullPointerException()
                    }
                    composer.W()
                    if (composer.O_3) {
                        composer.m(createNode)
                    } else {
                        composer.f0()
                    }
                    O.d_2.U(setPolicy, composer, columnPolicy)
                    O.d_2.U(setLocals, composer, columnLocals)
                    if (composer.O_3 || composer.I() != columnKey) {
                        Z1.a_2.t(columnKey, composer, columnKey, setKey)
                    }
                    O.d_2.U(setModifier, composer, columnMaterialized)
                    val groups = bottomBar.itemGroups
                    val items: List<*> = groups?.let { A4.r_2.W0(it) as BottomBarItemGroup? }?.items
                        ?.let { A4.r_2.U0(it) }
                        ?: emptyList<Any?>()
                    val selected = groups?.let { A4.r_2.W0(it) as BottomBarItemGroup? }?.selected
                    ItemGroups.ItemGroupRow(items, selected, composer, 8)
                    composer.q(true)
                    // The bottom bar uses a fixed 20 of bottom padding, and page info plays no
                    // part.
                    val boxModifier = androidx.compose.foundation.layout.b_2.f(modifier, 0.0f, 0.0f, 0.0f, 20.0f, 7)
                    val boxPolicy = A.m_2.e(b0.a_2.p, false)
                    val boxKey = composer.P_3
                    val boxLocals = composer.n()
                    val boxMaterialized = b0.m_2.d(composer, boxModifier)
                    if (!hasApplier) {
                        O.d_2.I()
                        throw NullPointerException()
                    }
                    composer.W()
                    if (composer.O_3) {
                        composer.m(createNode)
                    } else {
                        composer.f0()
                    }
                    O.d_2.U(setPolicy, composer, boxPolicy)
                    O.d_2.U(setLocals, composer, boxLocals)
                    if (composer.O_3 || composer.I() != boxKey) {
                        Z1.a_2.t(boxKey, composer, boxKey, setKey)
                    }
                    O.d_2.U(setModifier, composer, boxMaterialized)
                    composer.S(-1524658186)
                    bottomBar.actions?.let {
                        BarComponents.ActionRow(it, callback, composer, 8)
                    }
                    composer.q(false)
                    // The bottom bar has no download box, so the box and the outer node are closed
                    // back to back.
                    composer.q(true)
                    composer.q(true)
                    BarComponents.Overlay(false, OverlayContent(state, onAction, 3), composer, 0x00)
                }
            }
        }
    }
}
