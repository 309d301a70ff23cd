/*
 * Suspend function object that asks for a permission taken from the settings state, then observes
 * the requester's results and sends each one to a result handler. Which request path it uses
 * depends on the SDK level and on whether the page config enables SAF access.
 */
package app.ui

import android.app.Activity
import android.os.Build
import app.config.ItemConfig
import app.config.SettingsUiState
import app.permissions.PermissionHelper
import kotlinx.coroutines.CoroutineScope

class PermissionRequestLambda(val pageConfig: ItemConfig, val state: SettingsUiState, val activity: Activity) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    val needSAFAccess = pageConfig.needSAFAccess?.enabled == true
    val launcher = pageConfig.lifecycleOwner
    // Without a permission in the state there is nothing to ask for.
    val permission = state.backgroundColor ?: return
    // On Android 11 (R) and later without SAF access, the request goes through the config's
    // lifecycle owner and results go to the config's handler. In every other case the activity
    // makes the request and PermissionHelper handles the results.
    if (!needSAFAccess && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
      PermissionHelper.requestPermission(state.backgroundColor, permission, launcher)
      pageConfig.permissionRequester?.results?.observe(launcher) { permissionResult ->
        pageConfig.onPermissionResult(state, permissionResult)
      }
    } else {
      PermissionHelper.requestPermissionFromActivity(activity, permission, state.backgroundColor, true)
      pageConfig.permissionRequester?.results?.observe(launcher) { permissionResult ->
        PermissionHelper.onPermissionResult(activity, state, permissionResult)
      }
    }
  }
}
