/*
 * Drives the settings pager composables directly. ScreenContent builds the pager screen from a
 * SettingsUiState, TextButtonCard draws one button entry, PermissionRequestLambda asks for a
 * permission through ItemConfig, and StarBadgeDrawer paints the badge shape. Each composable is
 * invoked as the lambda it returns, inside runComposeUiTest or a plain coroutine. The current
 * page, the clicked items and the tab flag live in state objects owned by the test, so assertions
 * can read or change them between frames. Permission results are fed back through the activity's
 * onRequestPermissionsResult and then read from ItemConfig.lastPermissionResult.
 */
package app.ui

import android.content.pm.PackageManager
import android.provider.Settings
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.CanvasDrawScope
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.toPixelMap
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.runComposeUiTest
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import app.MainActivity
import app.config.ConnectData
import app.config.ItemConfig
import app.config.PageButton
import app.config.PopupInfoData
import app.config.SettingsGroup
import app.config.SettingsUiState
import app.permissions.PermissionResult
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class PagerScreenTest {
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /**
     * Builds an entry from its shown text and a colour string. TextButtonCard parses the colour
     * string, so it must be a valid colour.
     */
    private fun entry(text: String?) = PopupInfoData(text, "#202020")

    @Test
    fun pagesShowTheirGroupsAndTheButtonScrollsToTheChosenPage() = runComposeUiTest {
        // Three group slots: a collapsed group at position 0, an expanded group with a null entry
        // at position 1, and a null slot. The null entry and the null slot must be skipped without
        // failing.
        val ui = SettingsUiState(
            groups = listOf(
                SettingsGroup(listOf(entry("A1"), entry("A2")), expanded = false, position = 0),
                SettingsGroup(listOf(entry("B1"), null, entry("B2")), expanded = true, position = 1),
                null,
            ),
            pageButton = PageButton(text = "Next", shape = "rounded"),
            actions = listOf(entry("Act")),
        )
        val clicked = mutableListOf<Any>()
        // The chosen page starts at 1, so the first Next click should scroll to the page holding
        // group B.
        val page = mutableIntStateOf(1)
        val tab = mutableStateOf(true)
        setContent {
            val pager = rememberPagerState { 3 }
            ScreenContent(ui, pager, ItemConfig(activity, null), { clicked += it }, mutableStateOf(ui), page, rememberCoroutineScope(), tab)()
        }
        // With no backgroundColor in the state, the screen is painted white. Point (20, 300) lies
        // on that background.
        assertEquals(Color.White, onRoot().captureToImage().toPixelMap()[20, 300])
        onNodeWithText("A1").assertExists()
        // Group A is collapsed, so only its first entry, A1, is composed.
        onNodeWithText("A2").assertDoesNotExist()
        // Across all composed pages, exactly one node carries the badge tag.
        assertEquals(1, onAllNodesWithTag("badge").fetchSemanticsNodes().size)

        onNodeWithText("Next").performClick()
        onNodeWithText("B1").assertExists()
        onNodeWithText("B2").performClick()
        // Clicking an entry passes that entry object to the click callback. It compares equal to a
        // fresh entry("B2") built from the same values.
        assertEquals(listOf<Any>(entry("B2")), clicked)
        onNodeWithText("Act").performClick()
        assertEquals(entry("Act"), clicked.last())
        // Clicking an action leaves the tab flag set to true.
        assertEquals(true, tab.value)

        // Moving the chosen page to 2 sends the next Next click to the last page. There, group B
        // is gone and the actions are still shown.
        page.intValue = 2
        onNodeWithText("Next").performClick()
        onNodeWithText("B1").assertDoesNotExist()
        onNodeWithText("Act").assertExists()
    }

    @Test
    fun screenBackgroundComesFromTheState() = runComposeUiTest {
        val ui = SettingsUiState(backgroundColor = "#00FF00")
        setContent {
            ScreenContent(ui, rememberPagerState { 0 }, ItemConfig(activity, null), {}, mutableStateOf(ui), mutableIntStateOf(0), rememberCoroutineScope(), mutableStateOf(true))()
        }
        // The state's backgroundColor replaces the white default at the same point.
        assertEquals(Color.Green, onRoot().captureToImage().toPixelMap()[20, 300])
    }

    @Test
    fun textButtonCardDefaultsItsTextAndNeedsAColour() {
        runComposeUiTest {
            // A null text falls back to the label "Btn Text". An unparsable colour string throws
            // IllegalArgumentException during composition, and the exception surfaces from
            // runComposeUiTest.
            setContent { androidx.compose.foundation.layout.Column { TextButtonCard(4.dp, 4.dp, entry(null))(this) } }
            onNodeWithText("Btn Text").assertExists()
        }
        assertThrows(IllegalArgumentException::class.java) {
            runComposeUiTest { setContent { androidx.compose.foundation.layout.Column { TextButtonCard(4.dp, 4.dp, PopupInfoData("x", "nope"))(this) } } }
        }
    }

    @Test
    fun permissionRequestWithoutSafAccessGoesThroughTheOwner() {
        val config = ItemConfig(activity, activity.permissionRequester)
        // PermissionRequestLambda takes the permission name from the state's backgroundColor
        // field. A default state therefore requests nothing, and a state carrying a permission
        // name asks the activity for it.
        runBlocking { PermissionRequestLambda(config, SettingsUiState(), activity)(this) }
        assertEquals(null, shadowOf(activity).lastRequestedPermission)
        runBlocking { PermissionRequestLambda(config, SettingsUiState(backgroundColor = "android.permission.CAMERA"), activity)(this) }
        assertEquals(listOf("android.permission.CAMERA"), shadowOf(activity).lastRequestedPermission.requestedPermissions.toList())
        // Feeding the grant back through the activity is what fills lastPermissionResult with the
        // name and true.
        activity.onRequestPermissionsResult(7, arrayOf("android.permission.CAMERA"), intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertEquals(PermissionResult("android.permission.CAMERA", true), config.lastPermissionResult)
    }

    @Test
    fun permissionRequestWithSafAccessOpensTheSettingsWhenDenied() {
        // With ConnectData(true) in the ItemConfig, a denied result opens the app-details settings
        // screen instead, and no result is recorded.
        val config = ItemConfig(activity, activity.permissionRequester, ConnectData(true))
        runBlocking { PermissionRequestLambda(config, SettingsUiState(), activity)(this) }
        assertEquals(null, shadowOf(activity).lastRequestedPermission)
        runBlocking { PermissionRequestLambda(config, SettingsUiState(backgroundColor = "android.permission.CAMERA"), activity)(this) }
        assertEquals(listOf("android.permission.CAMERA"), shadowOf(activity).lastRequestedPermission.requestedPermissions.toList())
        activity.onRequestPermissionsResult(7, arrayOf("android.permission.CAMERA"), intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).nextStartedActivity.action)
        assertEquals(null, config.lastPermissionResult)
    }

    @Test
    fun starBadgeFillsTheCentreAndLeavesTheCorners() {
        val image = ImageBitmap(40, 40)
        // Draws the badge into a 40×40 bitmap at density 1, so pixel coordinates equal drawing
        // units. The star must cover the centre pixel and leave two opposite corners transparent.
        CanvasDrawScope().draw(Density(1f), LayoutDirection.Ltr, Canvas(image), Size(40f, 40f)) { StarBadgeDrawer(Color.Red, Fill)(this) }
        val pixels = image.toPixelMap()
        assertEquals(Color.Red, pixels[20, 20])
        assertEquals(Color.Transparent, pixels[1, 1])
        assertEquals(Color.Transparent, pixels[38, 38])
    }
}
