/*
 * Pairs a chapter with its illustrations and an optional reading-progress record, whose progress
 * the adapter updates in place.
 */
package pl.evririo.soou.me.child.ui.player

import pl.evririo.soou.me.child.database.entities.Chapter
import pl.evririo.soou.me.child.database.entities.Illustration
import pl.evririo.soou.me.child.database.entities.ReadingProgress

data class ChapterItem(
    val chapterData: Chapter,
    val illustrations: List<Illustration>,
    var readingProgress: ReadingProgress?
)
