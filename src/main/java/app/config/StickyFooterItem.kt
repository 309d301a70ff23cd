/*
 * Serializable sticky footer settings in which every property is nullable; icon and text colors
 * default to "#666666", and height has no default, so kotlinx.serialization requires it in the
 * input.
 */
package app.config

import kotlinx.serialization.Serializable

@Serializable

data class StickyFooterItem(val regEx: String? = null, val mapping : List<StickyFooterMapping?>?= null, val fontFamily:String?= null,val bgColor:String? = null,
                 val iconColor: String? = "#666666",val tabs: List<StickyFooterTab?>?= null,val fontSize: Int? = null, val iconFontSize: Int? = null,
                 val textColor: String? = "#666666",val height:Int?,
                            val activeIconColor:String? = null,  val activeTextColor:String? = null)
