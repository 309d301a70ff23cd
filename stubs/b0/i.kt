// Stand-in for a shrunk library name: the Modifier companion.
package b0

import androidx.compose.ui.Modifier

object i {
    val p: Modifier = Modifier
}
