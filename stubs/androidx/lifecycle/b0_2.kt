// Stand-in for a shrunk library name: the Observer that LiveData.observe(owner) { } makes around a
// function.
package androidx.lifecycle

class b0_2(val id: Int, val f: (Any?) -> Unit) : Observer<Any?> {
    override fun onChanged(value: Any?) = f(value)
}
