/*
 * Same fields as AfterNoiseDetectedSettings minus acceptableNoiseLevel; all nullable with null
 * defaults.
 */
package pl.evririo.soou.me.child.network.responses

data class AfterTrackListenedSettings(
    val duration: Long? = null,
    val lullabyVolumeLevel: Float? = null,
    val lullabyEnabled: Boolean? = null
)
