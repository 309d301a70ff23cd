// Stand-in for a shrunk library name: stores a node's composite key hash and applies it.
package Z1

object a_2 {
    fun <T> t(remembered: Int, composer: O.q_2, hash: Int, setter: T.(Int) -> Unit) {
        composer.composer.updateRememberedValue(remembered)
        composer.composer.apply(hash, setter)
    }
}
