package pl.evririo.soou.me.child.ui.nanny.lullabies.events

/**
 * Lists the commands the player takes: three without data as singletons, a volume change, and a
 * play request carrying the source URL, its length, a secure-client flag and optional identifiers.
 */
sealed class LullabyPlayerCommand {
    object StopLullaby : LullabyPlayerCommand()
    object PauseLullaby : LullabyPlayerCommand()
    object ResumeLullaby : LullabyPlayerCommand()

    data class ChangeVolume(val volume: Float) : LullabyPlayerCommand()
    data class PlayLullaby(
        val childId: Int?,
        val lullabyId: Int?,
        val bookChapterId: Int?,
        val recordingChapterId: Int?,
        val noiseLevel: Int?,
        val lullabyTitle: String?,
        val url: String,
        val lullabyDuration: Long,
        val useSecureClient: Boolean,
    ) : LullabyPlayerCommand()
}
