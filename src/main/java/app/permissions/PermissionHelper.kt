package app.permissions

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.lifecycle.LifecycleOwner
import app.config.SettingsUiState

/**
 * Permission requests and the follow-up after a denial.
 */
object PermissionHelper {
    /**
     * All requests share this code; MainActivity forwards results without checking it.
     */
    const val REQUEST_CODE = 7

    /** Asks the owner's activity for [permission], or [fallback] when it is null. */
    fun requestPermission(permission: String?, fallback: String, owner: LifecycleOwner) {
        (owner as Activity).requestPermissions(arrayOf(permission ?: fallback), REQUEST_CODE)
    }

    fun requestPermissionFromActivity(activity: Activity, permission: String, fallback: String?, fromPage: Boolean) {
        // Activity.requestPermissions needs API 23 or higher.
        activity.requestPermissions(arrayOf(permission), REQUEST_CODE)
    }

    /** A denied permission can only be granted in the app's settings, so that screen opens. */
    fun onPermissionResult(activity: Activity, state: SettingsUiState, result: PermissionResult) {
        // A granted permission needs nothing more.
        if (!result.granted) {
            // A "package" URI for this app's name opens its own details page.
            val settings = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
            activity.startActivity(settings)
        }
    }
}
