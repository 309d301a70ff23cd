// Stand-in for the navigation controller: a back stack of routes.
package S1

class Navigator {
    val backStack = ArrayList<String>()

    companion object {
        @JvmStatic
        fun navigate(navigator: Navigator, route: String) {
            navigator.backStack.add(route)
        }
    }
}
