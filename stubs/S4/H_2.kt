// Stand-in for a shrunk library name: a one-element list.
package S4

object H_2 {
    fun <T> l0(x: T): List<T> = listOf(x)
}
