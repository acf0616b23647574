/*
 * Wraps a non-null list of Category values, which may still be empty.
 */
package pl.evririo.soou.me.child.network.responses

data class Categories(val categories: List<Category>)
