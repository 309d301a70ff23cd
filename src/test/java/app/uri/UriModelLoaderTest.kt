/*
 * Pins down how UriModelLoader.fetch turns an input into a load model, depending on the integer
 * kind passed to its constructor. The kinds cover file paths, resource ids, named resource URIs,
 * raw bytes, held models and strings. Every case uses the same LoadContext built on the test
 * application.
 */
package app.uri

import android.net.Uri
import app.loading.LoadContext
import app.model.ModelHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.nio.ByteBuffer

@RunWith(RobolectricTestRunner::class)
class UriModelLoaderTest {
    private val context = RuntimeEnvironment.getApplication()
    private val options = LoadContext(context)

    private fun fetch(kind: Int, input: Any) = UriModelLoader(kind).fetch(input, options)

    @Test
    fun kind1TurnsAnAbsoluteFileUriIntoAFile() {
        // Kind 1 accepts a file-scheme URI or a path that starts with "/". A content URI or a
        // relative path yields null.
        assertEquals(File("/data/pic.png"), fetch(1, Uri.parse("file:///data/pic.png")))
        assertEquals(File("/data/pic.png"), fetch(1, Uri.parse("/data/pic.png")))
        assertNull(fetch(1, Uri.parse("content://media/external/images/1")))
        assertNull(fetch(1, Uri.parse("data/pic.png")))
    }

    @Test
    fun kind3TurnsAKnownResourceIdIntoAnAndroidResourceUri() {
        // Kind 3 returns an android.resource URI for an id that resolves in the app's resources,
        // and null for an id that does not.
        assertEquals(Uri.parse("android.resource://app.shell/2131034903"), fetch(3, 2131034903))
        assertNull(fetch(3, 0x7f05ffff))
    }

    @Test
    fun kind4ResolvesANamedResourceUriToItsId() {
        // Kind 4 reads a type and a name from the URI path and looks up the id. A known name gives
        // the same URI form as kind 3, and an unknown name throws IllegalStateException. A path
        // with only one segment gives null.
        assertEquals(Uri.parse("android.resource://app.shell/2131034903"), fetch(4, Uri.parse("android.resource://app.shell/color/bar_color")))
        assertThrows(IllegalStateException::class.java) { fetch(4, Uri.parse("android.resource://app.shell/color/no_such_colour")) }
        assertNull(fetch(4, Uri.parse("android.resource://app.shell/bar_color")))
    }

    @Test
    fun otherKindsWrapBytesHandOnHeldDataOrParseAString() {
        // Kind 0 wraps bytes in a ByteBuffer, and kind 2 unwraps a ModelHolder to its held value.
        // An unlisted kind such as 9 parses a string into a Uri.
        assertEquals(ByteBuffer.wrap(byteArrayOf(1, 2)), fetch(0, byteArrayOf(1, 2)))
        assertEquals("held", fetch(2, ModelHolder("held")))
        assertEquals(Uri.parse("https://img.test/a.png"), fetch(9, "https://img.test/a.png"))
    }
}
