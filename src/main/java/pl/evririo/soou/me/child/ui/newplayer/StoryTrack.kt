package pl.evririo.soou.me.child.ui.newplayer

import android.net.Uri

/**
 * One chapter to play: its saved [progress] and [duration] are in milliseconds.
 */
data class StoryTrack(val chapterId: Long, val progress: Long, val duration: Long, val uri: Uri)
