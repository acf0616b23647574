/*
 * Peer message that carries a single integer noise level.
 */
package pl.evririo.soou.me.child.deviceinfo.remote

data class PeerSoundLevel(
    val noiseLevel: Int
) : PeerMessage
