package app.permissions

import androidx.lifecycle.MutableLiveData

/** A permission and whether it was granted. */
data class PermissionResult(val permission: String, val granted: Boolean)

/** Carries the activity's permission results to whoever observes them. */
class PermissionRequester {
    /**
     * Set from the main thread by MainActivity; an observer that starts late sees only the latest
     * value.
     */
    val results = MutableLiveData<PermissionResult>()
}
