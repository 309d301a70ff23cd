/*
 * Suspend function object that animates the given pager to a fixed page when it is launched in a
 * coroutine.
 */
package app.ui

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope

class PagerLoadLambda(val scroller: PagerState, val page: Int) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    scroller.animateScrollToPage(page)
  }
}
