/*
 * Fetches page content by code from ApiService on an IO thread and delivers it to the attached
 * view on the main thread.
 */
package pl.evririo.soou.me.child.ui.info

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import pl.evririo.soou.me.child.lib.ui.DefaultLifecyclePresenter
import pl.evririo.soou.me.child.network.api.ApiService
import timber.log.Timber

class InfoPresenter @Inject constructor(private val apiService: ApiService)
    : DefaultLifecyclePresenter<InfoMVP.View>(), InfoMVP.Presenter {

    /**
     * Does nothing; the controller requests content itself right after calling this.
     */
    override fun onAttach() {

    }

    /**
     * Failures are only logged, using an empty message when the error has none, so the view
     * receives nothing on error.
     */
    override fun getPageContent(code: String) {
        apiService.getContent(code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onError = {
                            Timber.e(it.message ?: "")
                            it.printStackTrace()
                        },
                        onSuccess = {
                            view.showData(it)
                        }
                )
    }
}
