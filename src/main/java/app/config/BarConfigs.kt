package app.config

import kotlinx.serialization.Serializable

/** One entry of a bar: an item, an action or the download button. */
@Serializable
data class DownloadScreenArgs(
    val icon: String? = null,
    val iconSize: Int? = null,
    val label: String? = null,
    val labelSize: Int? = null,
    val iconColor: String? = null,
    val labelColor: String? = null,
    val url: String? = null,
)

/**
 * Every field has a default, so an absent key decodes to null.
 */
@Serializable
data class TopBarItemGroup(val items: List<DownloadScreenArgs?>? = null, val selected: Int? = null)

@Serializable
data class BottomBarItemGroup(val items: List<DownloadScreenArgs?>? = null, val selected: Int? = null)

/**
 * The top bar's colour, item groups and actions; every part is optional.
 */
@Serializable
data class TopBarConfig(
    val backgroundColor: String? = null,
    val itemGroups: List<TopBarItemGroup?>? = null,
    val actions: List<DownloadScreenArgs?>? = null,
)

/**
 * The same shape as the top bar's config.
 */
@Serializable
data class BottomBarConfig(
    val backgroundColor: String? = null,
    val itemGroups: List<BottomBarItemGroup?>? = null,
    val actions: List<DownloadScreenArgs?>? = null,
)

/** The download options; the top bar shows the download button when both switches are on. */
@Serializable
data class DownloadFileManager(
    val showButton: Boolean = false,
    val enabled: Boolean? = null,
    val title: String? = null,
    val titleBarBgColor: String? = null,
    val titleBarContentColor: String? = null,
    val icon: String? = null,
    val iconSize: Int? = null,
    val label: String? = null,
    val labelSize: Int? = null,
    val iconColor: String? = null,
    val labelColor: String? = null,
)

/**
 * enabled may be null, which is kept apart from false.
 */
@Serializable
data class ConnectData(val enabled: Boolean? = null)
