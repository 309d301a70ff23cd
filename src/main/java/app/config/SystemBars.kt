package app.config

import androidx.lifecycle.UpdatesLiveData

/** Emits whenever the system bars need their colours again. */
class SystemBarHandler {
    val updates = UpdatesLiveData<Unit>()
}

/** A pending request to show the system bars again. */
class UiResetRequest {
    private var pending = false

    fun isPending() = pending

    fun request() {
        pending = true
    }

    fun clear() {
        pending = false
    }
}
