/*
 * Describes one content entry; image is the only field that may be null.
 */
package pl.evririo.soou.me.child.network.responses

data class Content(
    val contentId: Int,
    val name: String,
    val code: String,
    val content: String,
    val image: String?,
    val languageCode: String,
    val categoryId: Int
)
