/*
 * Holds one child's profile details together with that child's lullaby settings.
 */
package pl.evririo.soou.me.child.network.responses

data class ChildrenItem(
    val childId: Int,
    val firstName: String,
    val photoUrl: String,
    val dateOfBirth: String,
    val lullabySettings: LullabySettings
)
