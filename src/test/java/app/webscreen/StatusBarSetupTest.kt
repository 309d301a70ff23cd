/*
 * Checks how StatusBarSetup colours the system bars from R.color.bar_color. It covers the path the
 * activity takes at launch, the legacy path chosen by PageInfo's fourth field, the handling of a
 * pending uiResetRequest, and reapplying the colour when systemBarHandler's updates value is set.
 */
package app.webscreen

import android.os.Looper
import android.view.View
import android.view.WindowManager
import app.MainActivity
import app.config.PageInfo
import app.shell.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StatusBarSetupTest {
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val state = activity.state
    private val window = activity.window
    private val barColor = activity.getColor(R.color.bar_color)

    /**
     * A non-zero result means the light-status-bar flag is set in the decor view's visibility
     * bits.
     */
    private fun lightStatusBarFlag() = window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR

    @Test
    fun theAppColourLandsOnBothBarsThroughTheApi30Path() {
        // Only the low 24 bits are compared, so alpha is ignored. The navigation bar must match
        // the status bar, and the light-status-bar flag must stay clear.
        assertEquals("#%06X".format(barColor and 0xFFFFFF), "#%06X".format(window.statusBarColor and 0xFFFFFF))
        assertEquals(window.statusBarColor, window.navigationBarColor)
        assertEquals(0, lightStatusBarFlag())
    }

    @Test
    fun forceLegacyBarsTakesTheLegacyPath() {
        state.pageInfo = PageInfo(null, null, null, true)
        // Zeroing the colour first proves that the run below is what writes it. The legacy path
        // also sets the light-status-bar flag.
        window.statusBarColor = 0
        runBlocking { StatusBarSetup(state)(this) }
        assertEquals(barColor, window.statusBarColor)
        assertNotEquals(0, lightStatusBarFlag())
    }

    @Test
    fun aPendingResetShowsTheSystemBarsAgain() {
        state.uiResetRequest.request()
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        runBlocking { StatusBarSetup(state)(this) }
        // Idling the main looper lets the work posted for the reset run before the checks.
        // Afterwards the request is no longer pending and FLAG_FULLSCREEN is cleared.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(state.uiResetRequest.isPending())
        assertEquals(0, window.attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    @Test
    fun eachUpdateAppliesTheColourAgain() {
        window.statusBarColor = 0
        window.navigationBarColor = 0
        // Assigning the updates value alone rewrites both bar colours, without calling
        // StatusBarSetup again.
        state.systemBarHandler!!.updates.value = Unit
        assertEquals(barColor, window.statusBarColor)
        assertEquals(barColor, window.navigationBarColor)
    }
}
