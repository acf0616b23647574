/*
 * Groups a recording's own columns with its chapters, which Room loads by matching recordingId,
 * and can narrow those chapters to the free ones for demo use.
 */
package pl.evririo.soou.me.child.database.dao

import androidx.room.Relation
import pl.evririo.soou.me.child.database.entities.Chapter

class RecordingAndRecords {
    var recordingId: Long = -1L
    var title: String = ""
    var duration: Long = -1L
    var cover: String? = null

    @Relation(
        entity = Chapter::class,
        entityColumn = "recordingId",
        parentColumn = "recordingId"
    )
    var records: List<RecordsAndIllustrations> = listOf()

    /**
     * With isDemo false the full list is returned unchanged, and an empty records list gives an
     * empty result in both branches.
     */
    fun getDemoFilteredChapters(isDemo: Boolean): List<RecordsAndIllustrations> {
        return if (isDemo) {
            records.filter { it.free }
        } else {
            records
        }
    }
}
