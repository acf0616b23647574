/*
 * Pairs database Chapter and Illustration entities; chapters is fixed, but illustrations is a var
 * and can be reassigned after construction.
 */
package pl.evririo.soou.me.child.network.responses

import pl.evririo.soou.me.child.database.entities.Chapter
import pl.evririo.soou.me.child.database.entities.Illustration

data class ChaptersAndIllustrations(
    val chapters: List<Chapter>,
    var illustrations: List<Illustration>
)
