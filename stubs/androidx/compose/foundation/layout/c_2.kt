// Stand-in for a shrunk library name: Modifier.fillMaxWidth().
package androidx.compose.foundation.layout

import androidx.compose.ui.Modifier

object c_2 {
    val c: Modifier = Modifier.fillMaxWidth()
}
