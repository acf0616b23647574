/*
 * Four nullable settings values, each defaulting to null, so any may be omitted.
 */
package pl.evririo.soou.me.child.network.responses

data class AfterNoiseDetectedSettings(
    val duration: Long? = null,
    val acceptableNoiseLevel: Int? = null,
    val lullabyVolumeLevel: Float? = null,
    val lullabyEnabled: Boolean? = null
)
