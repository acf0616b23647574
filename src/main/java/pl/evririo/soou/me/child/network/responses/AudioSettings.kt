/*
 * Nullable audio fields with null defaults; nothing requires any particular id to be set.
 */
package pl.evririo.soou.me.child.network.responses

data class AudioSettings(
    val bookChapterId: Long? = null,
    val recordingChapterId: Long? = null,
    val lullabyId: Int? = null,
    val title: String? = null,
    val url: String? = null
)
