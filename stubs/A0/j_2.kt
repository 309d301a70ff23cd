@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
@file:OptIn(ExperimentalComposeUiApi::class)

// Stand-in for a shrunk library name: ComposeUiNode's constructor and setters, typed on Any
// because ComposeUiNode itself is internal to Compose.
package A0

import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.node.ComposeUiNode

object j_2 {
    val b: () -> Any = ComposeUiNode.Constructor
    val c = ComposeUiNode.SetModifier as Any.(Modifier) -> Unit
    val d = ComposeUiNode.SetResolvedCompositionLocals as Any.(CompositionLocalMap) -> Unit
    val e = ComposeUiNode.SetMeasurePolicy as Any.(MeasurePolicy) -> Unit
    val f = ComposeUiNode.SetCompositeKeyHash as Any.(Int) -> Unit
}
