/*
 * Immutable UI value holding a device identifier and its display name.
 */
package pl.evririo.soou.me.child.ui.model

data class UiConnectedDevice(val deviceId: String, val deviceName: String)
