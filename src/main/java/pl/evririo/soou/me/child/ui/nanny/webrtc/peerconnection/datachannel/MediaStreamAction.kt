/*
 * Enumerates action identifiers, each carrying a string param; every param matches its constant's
 * name except CHANGE_DEVICE_INFO.
 */
package pl.evririo.soou.me.child.ui.nanny.webrtc.peerconnection.datachannel

enum class MediaStreamAction(val param: String) {
    MONITORING_STATUS("MONITORING_STATUS"),
    /**
     * MediaStreamAction.valueOf("DEVICE_INFO") throws, so match incoming strings against param
     * rather than the constant's name.
     */
    CHANGE_DEVICE_INFO("DEVICE_INFO"),
    ENABLE_VIDEO("ENABLE_VIDEO"),
    DISABLE_VIDEO("DISABLE_VIDEO"),
    ENABLE_AUDIO("ENABLE_AUDIO"),
    DISABLE_AUDIO("DISABLE_AUDIO"),
    SWITCH_CAMERA("SWITCH_CAMERA"),
    ENABLE_FLASH("ENABLE_FLASH"),
    DISABLE_FLASH("DISABLE_FLASH"),
    PLAY_LULLABY("PLAY_LULLABY"),
    PAUSE_LULLABY("PAUSE_LULLABY"),
    RESUME_LULLABY("RESUME_LULLABY"),
    STOP_LULLABY("STOP_LULLABY"),
    LULLABY_VOLUME("LULLABY_VOLUME"),
    NOISE_LEVEL("NOISE_LEVEL"),
    TRANSFER_INFO("TRANSFER_INFO")
}
