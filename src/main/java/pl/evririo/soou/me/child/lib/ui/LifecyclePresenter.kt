package pl.evririo.soou.me.child.lib.ui

interface LifecyclePresenter<T> {

    /**
     * Hands the view to the presenter; onAttach and onDetach bracket the visible period.
     */
    fun attachView(view: T)

    /**
     * Called when the view will become visible but before it is visibly drawn to the user.
     * Typically an Activity's onStart method, or a Fragment's onStart method
     */
    fun onAttach()

    /**
     * Called when the view has been removed from window and not visible anymore.
     * Typically an Activity's onStop method, or a Fragment's onStop method
     */
    fun onDetach()
}
