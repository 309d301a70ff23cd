// Stand-in for a shrunk library name: alignments.
package b0

import androidx.compose.ui.Alignment

object a_2 {
    val A: Alignment.Horizontal = Alignment.Start
    val B: Alignment.Horizontal = Alignment.CenterHorizontally
    val p: Alignment = Alignment.Center
}
