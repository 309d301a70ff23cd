// Stand-in for a shrunk library class: a MutableLiveData whose observe is named e.
package androidx.lifecycle

class UpdatesLiveData<T> : MutableLiveData<T>() {
    fun e(owner: LifecycleOwner, observer: Observer<in T>) = observe(owner, observer)
}
