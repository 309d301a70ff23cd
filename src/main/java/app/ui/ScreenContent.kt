/*
 * Composes the settings screen as a padded, full-size column. The column holds a horizontal pager
 * of groups, an optional page button and an optional action list, and a back-press handler is
 * registered beside it. The background color comes from the uiState snapshot passed in, while the
 * pager, button and actions read the live stateHolder.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.IntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.components.ScreenComponents
import app.config.ItemConfig
import app.config.SettingsUiState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * A null backgroundColor falls back to white. parseColor throws on a string it cannot parse. The
 * back handler sits outside the Column and hands tabState to config.handleBackPress.
 */
fun ScreenContent(
  uiState: SettingsUiState,
  pagerState: PagerState,
  config: ItemConfig,
  onItemClick: (Any) -> Unit,
  stateHolder: MutableState<SettingsUiState>,
  targetPage: IntState,
  scope: CoroutineScope,
  tabState: MutableState<Boolean>
): @Composable () -> Unit = {
  Column(
    modifier = ScreenComponents.screenPadding(Modifier.fillMaxSize())
      .background(Color(android.graphics.Color.parseColor(uiState.backgroundColor ?: "#FFFFFF"))),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
  ) {
    // weight(1f) gives the pager only the height left after the button and the action list are
    // measured, so those stay visible below it.
    HorizontalPager(
      state = pagerState,
      modifier = Modifier.fillMaxSize().weight(1f),
      pageContent = PagerContent(config, onItemClick, stateHolder)
    )

    // Page button, shown only when the state configures one
    if (stateHolder.value.pageButton != null) {
      // The callback launches PagerLoadLambda in the given scope, so choosing a page animates the
      // pager without blocking composition. A null shape falls back to circle.
      ScreenComponents.floatingButton(
        targetPage.intValue,
        pagerState,
        stateHolder.value.pageButton?.icon,
        stateHolder.value.pageButton?.text,
        stateHolder.value.pageButton?.shape ?: "circle",
        { page: Int -> scope.launch(block = PagerLoadLambda(pagerState, page)) }
      )
    }

    // actions is copied into a local so the null check smart-casts it for the call.
    val actions = stateHolder.value.actions
    if (actions != null) {
      ScreenComponents.actionList(actions, onItemClick)
    }
  }
  ScreenComponents.backPressHandler(false) { config.handleBackPress(tabState) }
}
