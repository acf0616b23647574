/*
 * Holds one category's values, all non-null, including an integer sortOrder and categoryId.
 */
package pl.evririo.soou.me.child.network.responses

data class Category(
    val sortOrder: Int,
    val name: String,
    val iconUrl: String,
    val languageCode: String,
    val categoryId: Int
)
