// Stand-in for an HTTP library's headers: names and values, alternating.
package w6

class Headers(val namesAndValues: Array<String>)
