/*
 * Parcelable value holding lullaby settings for one child: optional lullaby and chapter ids and
 * title, plus duration, download link, volume level and a secure-channel flag.
 */
package pl.evririo.soou.me.child.ui.tracklullably

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class LullabySettings(
        val childId: Int,
        val lullabyId: Int?,
        val bookChapterId: Long?,
        val recordingChapterId: Long?,
        val lullabyTitle: String?,
        val duration: Long,
        val downloadLink: String,
        val volumeLevel: Float,
        val useSecureChannel: Boolean
) : Parcelable
