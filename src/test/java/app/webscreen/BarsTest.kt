/*
 * Renders the top and bottom bars through ContentRenderer against the shared state of a live
 * MainActivity. It checks background colours, selection, clicks and the download button. The top
 * bar's output depends on state.pageInfo, which each test sets before building a renderer. A
 * renderer held in a MutableState is swapped out to recompose after pageInfo changes. Clicks on
 * screen links push routes onto state.navigator's back stack, which the tests read to see where
 * navigation went.
 */
package app.webscreen

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toPixelMap
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.assertIsNotSelected
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.assertTextEquals
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.getUnclippedBoundsInRoot
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.runComposeUiTest
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.height
import app.MainActivity
import app.config.BottomBarConfig
import app.config.BottomBarItemGroup
import app.config.DownloadFileManager
import app.config.DownloadScreenArgs
import app.config.PageInfo
import app.config.TopBarConfig
import app.config.TopBarItemGroup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.URLEncoder

@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class BarsTest {
    private val state = Robolectric.buildActivity(MainActivity::class.java).setup().get().state
    /**
     * A null entry sits between the two items, so the bars must skip null entries.
     */
    private val items = listOf(DownloadScreenArgs(label = "Home"), null, DownloadScreenArgs(label = "News", url = "https://news.test/"))
    private val actions = listOf(DownloadScreenArgs(label = "Alerts", url = "w2n://notification-screen?id=1"))
    /**
     * Selected index 1 marks News, not the null slot, so selection is counted over the non-null
     * entries only.
     */
    private val topBar = TopBarConfig("#336699", listOf(TopBarItemGroup(items, 1)), actions)

    /**
     * Builds page info in which only the DownloadFileManager is set. It decides whether the top
     * bar shows the "Get" button, and its title feeds the download link.
     */
    private fun downloads(showButton: Boolean, enabled: Boolean?) =
        PageInfo(null, DownloadFileManager(showButton, enabled, title = "Files", label = "Get"), null, null)

    /**
     * The top renderer takes the config, the state, the top-bar click callback and the overlay
     * flag. Tests rebuild it after every change to pageInfo.
     */
    private fun top(config: TopBarConfig = topBar) = ContentRenderer(config, state, TopBarActionCallback(state), state.overlayShowing)

    @Test
    fun topBarShowsItsBackgroundEntriesAndActions() = runComposeUiTest {
        state.pageInfo = downloads(showButton = false, enabled = true)
        setContent { Box(Modifier.testTag("bar")) { top()(currentComposer, 0) } }
        // Point (300, 5) lies on the bar background, which is "#336699" parsed with full alpha.
        assertEquals(Color(0xFF336699), onNodeWithTag("bar").captureToImage().toPixelMap()[300, 5])
        onNodeWithText("Home").assertIsNotSelected()
        onNodeWithText("News").assertIsSelected()
        onNodeWithText("Alerts").performClick()
        // A screen link is routed as its route name followed by the URL-encoded link.
        assertEquals("notificationScreen/" + URLEncoder.encode("w2n://notification-screen?id=1", "UTF-8"), state.navigator!!.backStack.last())
        // showButton false hides the download button even though downloads are enabled.
        onNodeWithText("Get").assertDoesNotExist()
    }

    @Test
    fun downloadButtonNeedsShowButtonAndEnabledAndOpensTheDownloadScreen() = runComposeUiTest {
        state.pageInfo = downloads(showButton = true, enabled = null)
        val renderer = mutableStateOf(top())
        setContent { renderer.value(currentComposer, 0) }
        // An enabled value of null counts as not enabled, so the button appears only once enabled
        // is true.
        onNodeWithText("Get").assertDoesNotExist()
        state.pageInfo = downloads(showButton = true, enabled = true)
        renderer.value = top()
        onNodeWithText("Get").performClick()
        // The download link carries the title "Files". The two colour parameters are written as
        // the text null because no colours were given.
        val link = "w2n://download-screen?title=Files&titleBarBgColor=null&titleBarContentColor=null"
        assertEquals("downloadScreen/" + URLEncoder.encode(link, "UTF-8"), state.navigator!!.backStack.last())
    }

    @Test
    fun actionBoxKeeps50OfBottomPaddingUnlessTheButtonIsShown() = runComposeUiTest {
        // This config has no item groups, only actions. The bar's height then differs by exactly
        // 50 dp between the button-hidden and button-shown cases.
        val config = TopBarConfig("#336699", null, actions)
        state.pageInfo = downloads(showButton = false, enabled = false)
        val renderer = mutableStateOf(top(config))
        setContent { Box(Modifier.testTag("bar")) { renderer.value(currentComposer, 0) } }
        // Height measured with the button hidden, when the action box keeps its 50 dp of bottom
        // padding.
        val padded = onNodeWithTag("bar").getUnclippedBoundsInRoot().height
        state.pageInfo = downloads(showButton = true, enabled = false)
        renderer.value = top(config)
        assertEquals(50.dp, padded - onNodeWithTag("bar").getUnclippedBoundsInRoot().height)
    }

    @Test
    fun bottomBarShowsItsBackgroundEntriesAndActions() = runComposeUiTest {
        // The bottom group selects index 0, so Home is the selected entry here.
        val config = BottomBarConfig("#202020", listOf(BottomBarItemGroup(items, 0)), actions)
        setContent {
            Box(Modifier.testTag("bar")) { ContentRenderer(config, BottomBarActionCallback(state), state, state.overlayShowing)(currentComposer, 0) }
        }
        assertEquals(Color(0xFF202020), onNodeWithTag("bar").captureToImage().toPixelMap()[300, 5])
        onNodeWithText("Home").assertIsSelected()
        onNodeWithText("News").assertIsNotSelected()
        onNodeWithText("Alerts").performClick()
        assertEquals(true, state.navigator!!.backStack.last().startsWith("notificationScreen/"))
    }

    @Test
    fun unparsableBackgroundColorThrows() {
        assertThrows(IllegalArgumentException::class.java) {
            // A background colour that cannot be parsed throws during composition.
            runComposeUiTest { setContent { top(TopBarConfig("blue-ish"))(currentComposer, 0) } }
        }
    }

    @Test
    fun cardContentShowsThePageTitleAndUrl() = runComposeUiTest {
        // Pushing one history entry gives the web view a current URL. The section shows it as the
        // page title and the body shows it as the URL.
        shadowOf(state.webView).pushEntryToHistory("https://page.test/")
        // ElevatedCardBody reads its Modifier out of a MutableState<Any>. Holding any other type
        // fails with a ClassCastException, as cardBodyNeedsAModifier shows.
        val body = mutableStateOf<Any>(Modifier.testTag("body"))
        setContent {
            Column {
                ElevatedCardSection(state)(this, currentComposer, 0)
                ElevatedCardBody(body, state)(this, currentComposer, 0)
            }
        }
        onNodeWithTag("body").assertTextEquals("https://page.test/")
        // Robolectric's web view takes the page's URL as its title.
        onAllNodesWithText("https://page.test/").assertCountEquals(2)
    }

    @Test
    fun cardBodyNeedsAModifier() {
        assertThrows(ClassCastException::class.java) {
            runComposeUiTest { setContent { Column { ElevatedCardBody(mutableStateOf<Any>(4.dp), state)(this, currentComposer, 0) } } }
        }
    }
}
