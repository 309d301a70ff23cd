// Stand-in for a shrunk library name: Compose's ColumnScope.
package A

typealias u_2 = androidx.compose.foundation.layout.ColumnScope
