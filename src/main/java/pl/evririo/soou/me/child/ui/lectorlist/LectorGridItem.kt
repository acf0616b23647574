/*
 * Holds one tile's background drawable, relation label and lector image drawable.
 */
package pl.evririo.soou.me.child.ui.lectorlist

import androidx.annotation.DrawableRes

data class LectorGridItem(@DrawableRes val res: Int, val relation: String, @DrawableRes val image: Int)
