// Stand-in for a shrunk library name: Compose's Orientation.
package x

typealias Orientation = androidx.compose.foundation.gestures.Orientation
