/*
 * Returns column content that shows a popup button's label as centered, full-width text of at most
 * two lines. The text is colored from the button's color string and padded by the given amounts.
 */
package app.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import app.config.PopupInfoData

/**
 * A null text shows the placeholder "Btn Text". button.color must be a string that parseColor
 * accepts, otherwise composition throws.
 */
fun TextButtonCard(horizontalPadding: Dp, verticalPadding: Dp, button: PopupInfoData): @Composable ColumnScope.() -> Unit = {
  Text(
    text = button.text ?: "Btn Text",
    modifier = Modifier.fillMaxWidth().padding(horizontal = horizontalPadding, vertical = verticalPadding),
    color = Color(android.graphics.Color.parseColor(button.color)),
    textAlign = TextAlign.Center,
    maxLines = 2,
    style = TextStyle(
      color = Color(android.graphics.Color.parseColor(button.color))
    )
  )
}
