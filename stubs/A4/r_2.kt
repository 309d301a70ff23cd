// Stand-in for a shrunk library name: list helpers.
package A4

object r_2 {
    fun W0(list: List<*>): Any? = list.first()
    fun U0(list: List<*>): List<Any> = list.filterNotNull()
}
