/*
 * Wraps Android's ClickableSpan so that a click runs the supplied lambda and the linked text draws
 * with a fixed color, typeface and optional underline.
 */
package pl.evririo.soou.me.child.lib.widget

import android.graphics.Typeface
import android.text.TextPaint
import android.view.View

class ClickableSpan(private val withUnderline: Boolean,
                    private val color: Int,
                    private val typeface: Typeface,
                    private val func: () -> Unit) : android.text.style.ClickableSpan() {

    override fun onClick(widget: View) {
        func()
    }

    override fun updateDrawState(ds: TextPaint) {
        // Super runs first so that the values set below replace its default link styling.
        super.updateDrawState(ds)
        ds.color = color
        ds.typeface = typeface
        ds.isUnderlineText = withUnderline
    }
}
