/*
 * Checks that MainActivity, started from an intent that carries a JSON config extra and a data
 * URI, loads that URI in its web view. It also checks that the top bar takes its colour from
 * noInternetData and the bottom bar from iapScreenData.
 */
package app

import android.content.Intent
import android.net.Uri
import org.jetbrains.skia.Bitmap
import org.jetbrains.skia.Image
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * Reads one ARGB pixel of a rendered bar image as an Int. The expected values are written as
     * 0xFF… Long literals, so they are converted with toInt before comparing.
     */
    private fun pixel(image: Image, x: Int, y: Int) = Bitmap.makeFromImage(image).getColor(x, y)

    @Test
    fun startsWithTheConfigAndUrlAndComposesBothBars() {
        val config = """{"noInternetData": {"backgroundColor": "#FF0000"}, "iapScreenData": {"backgroundColor": "#0000FF"}}"""
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
            .putExtra(MainActivity.EXTRA_CONFIG, config)
            .setData(Uri.parse("https://start.test/page"))
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()

        assertEquals("https://start.test/page", shadowOf(activity.state.webView).lastLoadedUrl)
        // Point (600, 20) lies on each bar's background. The top bar must be red (the
        // noInternetData colour) and the bottom bar blue (the iapScreenData colour).
        assertEquals(0xFFFF0000.toInt(), pixel(activity.topBar.render()!!, 600, 20))
        assertEquals(0xFF0000FF.toInt(), pixel(activity.bottomBar.render()!!, 600, 20))
    }
}
