/*
 * Holds sound, push and vibration flags plus a type string, all nullable and defaulting to null.
 */
package pl.evririo.soou.me.child.network.responses

data class NannyNotificationSettingsItem(
    val sounds: Boolean? = null,
    val pushNotifications: Boolean? = null,
    val type: String? = null,
    val vibrations: Boolean? = null
)
