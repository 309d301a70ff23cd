// Stand-in for a shrunk library name: Compose's Applier.
package O

typealias e_2<T> = androidx.compose.runtime.Applier<T>
