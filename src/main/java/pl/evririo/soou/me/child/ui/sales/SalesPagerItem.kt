/*
 * Pairs a drawable resource id with a text string as one value.
 */
package pl.evririo.soou.me.child.ui.sales

import androidx.annotation.DrawableRes

data class SalesPagerItem(
        @DrawableRes val res:Int,
        val content:String
)
