/*
 * Wraps the list of child items under a single children property.
 */
package pl.evririo.soou.me.child.network.responses

data class NannyChild(
    val children: List<ChildrenItem>
)
