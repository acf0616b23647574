/*
 * Broadcasts token-expiry signals app-wide: publishTokenExpired pushes the TokenExpired object
 * into a PublishSubject that tokenObservable exposes.
 */
package pl.evririo.soou.me.child.app

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import pl.evririo.soou.me.child.lib.di.PerApplication

@PerApplication
class TokenExpiredEventBus @Inject constructor() {

    private val tokenSubject: PublishSubject<TokenExpired> = PublishSubject.create()

    /**
     * Subscribers get only events published after they subscribe, and delivery is moved to the
     * Android main thread.
     */
    val tokenObservable: Observable<TokenExpired> = tokenSubject.observeOn(AndroidSchedulers.mainThread())

    fun publishTokenExpired() {
        tokenSubject.onNext(TokenExpired)
    }
}
