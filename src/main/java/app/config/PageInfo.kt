package app.config

/** What the web screen reads of the config. */
data class PageInfo(
    val customCss: String?,
    val downloadOptions: DownloadFileManager?,
    val notificationConfig: ConnectData?,
    val forceLegacyBars: Boolean?,
)
