// Stand-in for shrunk library names: the invalid-applier error and Updater.set.
package O

object d_2 {
    fun I(): Nothing = error("Invalid applier")

    /** Updater.set: applies the setter to the current node when the value is new. */
    fun <T, V> U(setter: T.(V) -> Unit, composer: q_2, value: V) {
        val c = composer.composer
        if (c.inserting || c.rememberedValue() != value) {
            c.updateRememberedValue(value)
            c.apply(value, setter)
        }
    }
}
