// Stand-in for a shrunk library name: Compose's Modifier.
package b0

typealias l_2 = androidx.compose.ui.Modifier
