// Stand-in for a shrunk library name: vertical arrangements.
package A

import androidx.compose.foundation.layout.Arrangement

object h_2 {
    val c: Arrangement.Vertical = Arrangement.Top
    val e: Arrangement.Vertical = Arrangement.Center
}
