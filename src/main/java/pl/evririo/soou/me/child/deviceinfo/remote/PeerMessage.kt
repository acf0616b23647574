/*
 * Marker interface with no members, implemented by PeerSoundLevel and RemoteDeviceInfo.
 */
package pl.evririo.soou.me.child.deviceinfo.remote

interface PeerMessage
