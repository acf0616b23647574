/*
 * Carries one tile's display data: background and image drawable IDs, a name and a gender.
 */
package pl.evririo.soou.me.child.ui.childlist

import androidx.annotation.DrawableRes
import pl.evririo.soou.me.child.network.responses.Gender

data class ChildGridItem(@DrawableRes val res: Int, val name: String, @DrawableRes val image: Int,
                         val gender: Gender)
