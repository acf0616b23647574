package pl.evririo.soou.me.child.lib.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * Gives the items of the grid's first row a top offset of [firstRowOffset] and all other items
 * [otherRowsOffset]. The row is the adapter position divided by the span count.
 */
class ShelfSpacesItemDecoration(private val firstRowOffset: Int, private val otherRowsOffset: Int) :
    RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val spanCount = when (val layoutManager = parent.layoutManager) {
            is StaggeredGridLayoutManager -> layoutManager.spanCount
            is GridLayoutManager -> layoutManager.spanCount
            else -> 1
        }
        outRect.top = if (position < spanCount) firstRowOffset else otherRowsOffset
    }
}
