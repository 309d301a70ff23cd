package app.config

/** The pager screen: a page per group, an optional page button and a row of actions. */
data class SettingsUiState(
    val groups: List<SettingsGroup?>? = null,
    val button: PopupInfoData? = null,
    val pageButton: PageButton? = null,
    val actions: List<PopupInfoData?>? = null,
    val backgroundColor: String? = null,
)

/** A page's entries; all show when expanded, else the first; the one at position has a badge. */
data class SettingsGroup(val items: List<PopupInfoData?>? = null, val expanded: Boolean? = null, val position: Int? = null)

/**
 * Only the exact value "circle" gives a circular button; any other shape gives rounded corners.
 */
data class PageButton(val icon: String? = null, val text: String? = null, val shape: String? = null)

data class PopupInfoData(val text: String? = null, val color: String? = null)
