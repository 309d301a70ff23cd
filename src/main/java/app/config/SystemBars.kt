package app.config

import androidx.lifecycle.MutableLiveData

/** Emits whenever the system bars need their colours again. */
class SystemBarHandler {
    /**
     * postValue merges quick repeats, so observers see only the latest update.
     */
    val updates = MutableLiveData<Unit>()
}

/** A pending request to show the system bars again. */
class UiResetRequest {
    /**
     * Starts with nothing pending; request and clear can each be repeated.
     */
    private var pending = false

    fun isPending() = pending

    fun request() {
        pending = true
    }

    fun clear() {
        pending = false
    }
}
