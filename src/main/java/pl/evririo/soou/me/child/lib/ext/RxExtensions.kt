package pl.evririo.soou.me.child.lib.ext

import android.view.View
import io.reactivex.Observable

/**
 * Emits on each click of the view; disposing clears the click listener.
 */
fun View.rxOnClick(): Observable<Unit> =
    Observable.create { emitter ->
        setOnClickListener { emitter.onNext(Unit) }
        emitter.setCancellable { setOnClickListener(null) }
    }
