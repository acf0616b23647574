/*
 * Carries lullaby commands to the player and the player's state back out, over two hot streams
 * that exist once per application scope; callers publish through the two functions and subscribe
 * through the read-only Observable views.
 */
package pl.evririo.soou.me.child.ui.nanny.lullabies.events

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import pl.evririo.soou.me.child.lib.di.PerApplication
import javax.inject.Inject

@PerApplication
class LullabyEventBus @Inject constructor() {
    /**
     * A PublishSubject keeps no history, so a subscriber receives only events published after it
     * subscribes.
     */
    private val eventsToPlayer = PublishSubject.create<LullabyPlayerCommand>()
    private val eventsFromPlayer = PublishSubject.create<LullabyInfoEvent>()

    val playerCommands: Observable<LullabyPlayerCommand> = eventsToPlayer
    val playerState: Observable<LullabyInfoEvent> = eventsFromPlayer

    fun publishCommand(playerCommand: LullabyPlayerCommand) {
        eventsToPlayer.onNext(playerCommand)
    }

    fun publishInfo(infoEvent: LullabyInfoEvent) {
        eventsFromPlayer.onNext(infoEvent)
    }
}
