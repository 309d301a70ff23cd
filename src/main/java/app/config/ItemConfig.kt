package app.config

import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner
import app.permissions.PermissionRequester
import app.permissions.PermissionResult

/** The pager screen's setup and the results that it keeps. */
class ItemConfig(
    val lifecycleOwner: LifecycleOwner,
    val permissionRequester: PermissionRequester?,
    val needSAFAccess: ConnectData? = null,
) {
    /**
     * Only the latest result is kept; each new one overwrites the last.
     */
    var lastPermissionResult: PermissionResult? = null
        private set

    /**
     * Only records the result.
     */
    fun onPermissionResult(state: SettingsUiState, result: PermissionResult) {
        lastPermissionResult = result
    }

    /**
     * Back sets the given flag to false.
     */
    fun handleBackPress(tabState: MutableState<Boolean>) {
        tabState.value = false
    }
}
