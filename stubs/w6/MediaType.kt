// Stand-in for an HTTP library's media type: the parsed string and the patterns that read it.
package w6

import java.util.regex.Pattern

class MediaType(val mediaType: String) {
    override fun toString() = mediaType

    companion object {
        private const val TOKEN = "([a-zA-Z0-9!#$%&'*+.^_`{|}~-]+)"
        private const val QUOTED = "\"([^\"]*)\""

        /** Group 1 the type, group 2 the subtype. */
        @JvmField
        val TYPE_SUBTYPE: Pattern = Pattern.compile("$TOKEN/$TOKEN")

        /** Group 1 the name, group 2 a token (or single-quoted) value, group 3 a double-quoted value. */
        @JvmField
        val PARAMETER: Pattern = Pattern.compile(";\\s*(?:$TOKEN=(?:$TOKEN|$QUOTED))?")
    }
}
