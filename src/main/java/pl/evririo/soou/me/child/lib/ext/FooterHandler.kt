package pl.evririo.soou.me.child.lib.ext

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.widget.NestedScrollView

/**
 * Keeps the footer at the bottom of the scroll view by sizing an offset view (once),
 * and moves the footer directly below the content when the content is taller than that offset
 */
class FooterHandler(
    private val scrollView: NestedScrollView,
    private val footer: ImageView,
    private val contentRoot: View,
    private val offset: View,
    private val overlay: View,
    private val scrollConstraint: ConstraintLayout
) {

    private var scrollHeight: Int? = null
    private var footerHeight: Int? = null
    private var contentHeight: Int? = null
    private var offsetSet = false

    /**
     * Call after layout: before measuring, heights read 0 and the offset locks at 0.
     */
    fun alignWithFooter() {
        // read current heights
        scrollHeight = scrollView.height
        footerHeight = footer.height
        contentHeight = contentRoot.height

        // Sizing runs once; later calls only refresh the stored heights.
        if (!offsetSet && scrollHeight != null && footerHeight != null && contentHeight != null) {
            offsetSet = true

            // Example: scroll 1000, footer 200 gives offset 800, putting the footer at the bottom.
            val offsetHeight = scrollHeight!! - footerHeight!!
            offset.layoutParams.height = offsetHeight
            offset.requestLayout()

            // Overlay hides only after the resized offset has been laid out.
            offset.onGlobalLayoutOneTime {
                overlay.visibility = View.GONE
            }

            // content is taller than the offset: draw footer directly next to the content
            if (offsetHeight < contentHeight!!) {
                val constraintMoveChildren = ConstraintSet()
                constraintMoveChildren.clone(scrollConstraint)

                // Example: content 900 exceeds offset 800, so the footer follows the content.
                constraintMoveChildren.connect(footer.id, ConstraintSet.TOP, contentRoot.id, ConstraintSet.BOTTOM)

                constraintMoveChildren.applyTo(scrollConstraint)
            }
        }
    }
}
