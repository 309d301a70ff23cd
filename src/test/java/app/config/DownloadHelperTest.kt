/*
 * Covers DownloadHelper.saveDataUrl. It decodes a base64 data URL into the file that getFile gives
 * for the name, and passes that file to the media scanner only when the MIME type is an image. The
 * helper is built on a live MainActivity, and each save waits for the returned Job before anything
 * is asserted.
 */
package app.config

import android.util.Base64
import app.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowMediaScannerConnection

@RunWith(RobolectricTestRunner::class)
class DownloadHelperTest {
    private val helper = DownloadHelper(Robolectric.buildActivity(MainActivity::class.java).setup().get())
    private val bytes = byteArrayOf(1, 2, 3, 4)
    private val payload = Base64.encodeToString(bytes, Base64.NO_WRAP)

    /**
     * saveDataUrl returns a nullable Job. Joining it inside runBlocking makes the write finish
     * before the test reads the file.
     */
    private fun save(url: String, name: String) = runBlocking { helper.saveDataUrl(url, name)!!.join() }

    @Test
    fun anImageIsWrittenAndScanned() {
        save("data:image/png;base64,$payload", "pic.png")
        assertArrayEquals(bytes, helper.getFile("pic.png").readBytes())
        // The shadow records every path handed to the scanner, so a set holding just this path
        // means exactly one scan.
        assertEquals(setOf(helper.getFile("pic.png").path), ShadowMediaScannerConnection.getSavedPaths())
    }

    @Test
    fun otherFilesAreWrittenWithoutAScan() {
        save("data:text/plain;base64,$payload", "notes.txt")
        assertArrayEquals(bytes, helper.getFile("notes.txt").readBytes())
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().isEmpty())
    }

    @Test
    fun aFileThatCannotBeWrittenIsSkipped() {
        // A directory already at the target path makes the write fail. The test expects no
        // exception, the directory left as it was, and no scan.
        helper.getFile("taken.png").mkdirs()
        save("data:image/png;base64,$payload", "taken.png")
        assertTrue(helper.getFile("taken.png").isDirectory)
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().isEmpty())
    }
}
