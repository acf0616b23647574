package pl.evririo.soou.me.child.lib.ui

import androidx.annotation.CallSuper

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

abstract class DefaultLifecyclePresenter<T : Any> : LifecyclePresenter<T> {

    /**
     * Set by attachView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var view: T

    @JvmName("requireView")
    fun getView(): T = view

    val disposables = CompositeDisposable()

    @CallSuper
    override fun attachView(view: T) {
        this.view = view
    }

    /**
     * Called when the view has been removed from window and not visible anymore.
     * Typically an Activity's onStop method, or a Fragment's onStop method
     */
    @CallSuper
    override fun onDetach() {
        // clear() disposes every subscription but leaves the container usable for the next attach.
        disposables.clear()
    }

    /**
     * Dispose disposables when the view has been removed from window and not visible anymore.
     * Typically an Activity's onStop method, or a Fragment's onStop method
     */
    fun Disposable.disposeOnStop() {
        disposables.add(this)
    }
}
