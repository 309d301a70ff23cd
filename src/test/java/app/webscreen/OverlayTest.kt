/*
 * Checks the two routines that toggle the loading overlay. ProgressWatchdog decides from the web
 * view's progress and the page index. DelayedLoadCheck shows the overlay after a delay, but only
 * while its lifecycle owner is started. After every watchdog run, LoadingOverlay.isShowing and
 * state.overlayShowing must agree.
 */
package app.webscreen

import android.webkit.WebView
import androidx.lifecycle.Lifecycle
import app.MainActivity
import app.screen.LoadingOverlay
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.advanceTimeBy
import kotlinx.coroutines.test.runCurrent
import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class OverlayTest {
    private val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    private val state = controller.get().state

    /**
     * Replaces the web view with one that reports a fixed progress, sets the page index and shows
     * the overlay. It then runs the watchdog once and returns whether the overlay is still
     * showing.
     */
    private fun watch(progress: Int, pageIndex: Int = -1): Boolean {
        state.webView = object : WebView(controller.get()) {
            override fun getProgress() = progress
        }
        state.pageIndex = pageIndex
        LoadingOverlay.show(state)
        runBlocking { ProgressWatchdog(state)(this) }
        assertEquals(state.overlayShowing.value, LoadingOverlay.isShowing)
        return state.overlayShowing.value
    }

    @Test
    fun progressWatchdogShowsTheOverlayBelow70AndDismissesItOtherwise() {
        // Page index 0 dismisses the overlay even at progress 10. With index -1, progress 70
        // dismisses it and 69 keeps it showing.
        assertFalse(watch(progress = 10, pageIndex = 0))
        assertFalse(watch(progress = 70))
        assertTrue(watch(progress = 69))
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    @Test
    fun delayedLoadCheckShowsAfterTheSecondsOnlyOnceStarted() = runTest {
        LoadingOverlay.dismiss(state)
        launch { DelayedLoadCheck(3, controller.get(), state)(this) }
        // Under virtual time, the overlay is still hidden at 2999 ms and is shown once 3000 ms
        // have passed.
        advanceTimeBy(2999)
        assertFalse(state.overlayShowing.value)
        advanceTimeBy(2)
        assertTrue(state.overlayShowing.value)

        LoadingOverlay.dismiss(state)
        // The stopped activity is only CREATED, and the application is not a lifecycle owner.
        // Neither zero-second check therefore shows the overlay, even after runCurrent.
        controller.pause().stop()
        assertEquals(Lifecycle.State.CREATED, controller.get().lifecycle.currentState)
        DelayedLoadCheck(0, controller.get(), state)(this)
        DelayedLoadCheck(0, RuntimeEnvironment.getApplication(), state)(this)
        runCurrent()
        assertFalse(state.overlayShowing.value)
    }
}
