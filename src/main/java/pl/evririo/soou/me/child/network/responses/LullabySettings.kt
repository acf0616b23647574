/*
 * Groups three optional lullaby setting sections, each defaulting to null when the constructor
 * leaves it out.
 */
package pl.evririo.soou.me.child.network.responses

data class LullabySettings(
    val afterNoiseDetectedSettings: AfterNoiseDetectedSettings? = null,
    val afterTrackListenedSettings: AfterTrackListenedSettings? = null,
    val audioSettings: AudioSettings? = null
)
