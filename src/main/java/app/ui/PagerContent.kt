/*
 * Builds the content of one pager page. For page index i it reads the group at that index from the
 * shared settings state, then passes the group's non-null items, its expanded flag, the state's
 * button and the group's position to the item renderer.
 */
package app.ui

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.components.ScreenComponents
import app.config.ItemConfig
import app.config.SettingsUiState

/**
 * State is read through stateHolder.value inside the lambda, so every page uses the latest state.
 * When groups is null, the page gets an empty item list and expanded is false.
 */
fun PagerContent(config: ItemConfig, onItemClick: (Any) -> Unit, stateHolder: MutableState<SettingsUiState>): @Composable PagerScope.(Int) -> Unit = { i ->
  val groups = stateHolder.value.groups
  val groupItems = groups?.get(i)?.items?.filterNotNull() ?: emptyList()
  val groupExpanded = stateHolder.value.groups?.get(i)?.expanded == true
  val button = stateHolder.value.button
  val position = stateHolder.value.groups?.get(i)?.position

  // Items of the group shown on this page
  ScreenComponents.renderItems(config, groupItems, groupExpanded, button, onItemClick, position)
}
