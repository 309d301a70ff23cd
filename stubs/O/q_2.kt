// Stand-in for a shrunk library name: a wrapper around Compose's Composer, with the short member
// names that the lowered bar code calls.
package O

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.InternalComposeApi

class q_2(val composer: Composer) {
    val a: e_2<*> get() = composer.applier
    @OptIn(InternalComposeApi::class)
    val P_3: Int get() = composer.compoundKeyHash
    val O_3: Boolean get() = composer.inserting

    fun y(): Boolean = composer.skipping
    fun N() = composer.skipToGroupEnd()
    fun n(): CompositionLocalMap = composer.currentCompositionLocalMap
    fun W() = composer.startReusableNode()
    fun <T> m(factory: () -> T) = composer.createNode(factory)
    fun f0() = composer.useNode()
    fun I(): Any? = composer.rememberedValue()
    fun S(key: Int) = composer.startReplaceGroup(key)

    /** true closes a node, false a replace group. */
    fun q(node: Boolean) = if (node) composer.endNode() else composer.endReplaceGroup()

    /** Runs a composable block with the wrapped composer, for own code that receives a q_2. */
    @Suppress("UNCHECKED_CAST")
    fun content(block: @Composable () -> Unit) = (block as (Composer, Int) -> Unit)(composer, 0)
}
