// Stand-in for a shrunk library name: Compose's MutableState.
package O

typealias Y_2<T> = androidx.compose.runtime.MutableState<T>
