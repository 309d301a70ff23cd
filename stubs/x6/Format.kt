// Stand-in for an HTTP library's utilities: US-locale formatting and the sensitive header names.
package x6

import java.util.Locale

object Format {
    private val SENSITIVE = setOf("authorization", "cookie", "proxy-authorization", "set-cookie")

    @JvmStatic
    fun format(format: String, vararg args: Any?): String = String.format(Locale.US, format, *args)

    @JvmStatic
    fun isSensitiveHeader(name: String) = name.lowercase(Locale.US) in SENSITIVE
}
