/*
 * Describes the player's state as started, paused or stopped, each carrying position, length,
 * volume, source URL and whether the file is secured, and turns that state into an AudioStatus.
 */
package pl.evririo.soou.me.child.ui.nanny.lullabies.events

import pl.evririo.soou.me.child.ui.nanny.webrtc.peerconnection.datachannel.AudioStatus

sealed class LullabyInfoEvent(
    open val currentTime: Long,
    open val duration: Long,
    open val volume: Float,
    open val url: String,
    open val isFileSecured: Boolean
) {
    data class Started(
        override val currentTime: Long,
        override val duration: Long,
        override val volume: Float,
        override val url: String,
        override val isFileSecured: Boolean,
    ) : LullabyInfoEvent(currentTime, duration, volume, url, isFileSecured)

    data class Paused(
        override val currentTime: Long,
        override val duration: Long,
        override val volume: Float,
        override val url: String,
        override val isFileSecured: Boolean,
    ) : LullabyInfoEvent(currentTime, duration, volume, url, isFileSecured)

    data class Stopped(
        override val currentTime: Long,
        override val duration: Long,
        override val volume: Float,
        override val url: String,
        override val isFileSecured: Boolean,
    ) : LullabyInfoEvent(currentTime, duration, volume, url, isFileSecured)

    /**
     * Stopped gives null instead of a status, while Started and Paused both map to one whose
     * playing flag is true only for Started. toInt keeps the low 32 bits of each Long, so times
     * above 2147483647 do not keep their value.
     */
    fun mapToRemote(): AudioStatus? {
        return if (this is Stopped)
            null
        else AudioStatus(
            volume,
            currentTime.toInt(),
            duration.toInt(),
            (this is Started),
            url,
            isFileSecured
        )
    }
}
