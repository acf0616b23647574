/*
 * Binds a list of Child entities into a staggered grid of tiles, each showing the child's first
 * name and a circle-cropped Glide photo over a cycling background drawable, with position 1 drawn
 * as an empty placeholder. Holders inflate the tile layout and get their views through
 * ButterKnife. Tapping a photo tints it briefly, then restores it and hands the Child at that
 * position to the OnChildClickListener given to the constructor. The adapter only reads the item
 * list, so binding and the click path both resolve positions against the same entries.
 */
package pl.evririo.soou.me.child.ui.childlist

import android.graphics.PorterDuff
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import pl.evririo.soou.me.child.R
import pl.evririo.soou.me.child.database.entities.Child
import pl.evririo.soou.me.child.lib.ext.color
import pl.evririo.soou.me.child.lib.ext.returnDarkerColor

/**
 * items must hold an entry for every grid position, including the placeholder slot at index 1,
 * because positions map straight onto list indices.
 */
class ChildGridAdapter(private val items: List<Child>, private val onChildClickListener: OnChildClickListener) : RecyclerView.Adapter<ChildGridAdapter.ChildGridViewHolder>() {

    companion object {
        /**
         * The order fixes the colour cycle: onBindViewHolder picks index 0 for the first tile,
         * then steps through indices 1, 2 and 0 for later positions.
         */
        val tileBackgrounds = listOf(
                R.drawable.lector_list_item_magenta,
                R.drawable.lector_list_item_blue,
                R.drawable.lector_list_item_orange
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChildGridViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.child_list_grid_tile, parent, false)
        return ChildGridViewHolder(view)
    }

    override fun onBindViewHolder(holder: ChildGridViewHolder, position: Int) {
        // This read happens even for position 1, so that slot consumes an entry of items that is
        // never displayed.
        val item = items[position]

        // The second tile is an empty placeholder
        if (position == 1) {
            holder.emptyView.visibility = View.VISIBLE
            holder.childImage.visibility = View.GONE
            holder.childName.visibility = View.GONE
            holder.background.visibility = View.GONE
            holder.childImage.visibility = View.GONE
        } else {
            holder.emptyView.visibility = View.GONE
            holder.childImage.visibility = View.VISIBLE
            holder.childName.visibility = View.VISIBLE
            holder.background.visibility = View.VISIBLE
            holder.childImage.visibility = View.VISIBLE

            // Only position 0 reaches the first branch, since position 1 is handled above. Later
            // positions cycle: 2 gives index 1, 3 gives 2, 4 gives 0, 5 gives 1.
            val tileBackground = if (position in 0..1) {
                tileBackgrounds[0]
            } else {
                val index = (position + 2) % 3
                tileBackgrounds[index]
            }

            holder.background.setImageResource(tileBackground)
            holder.emptyView.visibility = View.GONE
            holder.childName.text = item.firstName

            // The grey circle shows until the photo loads, and circleCrop clips the result to a
            // circle.
            Glide.with(holder.childImage)
                    .load(item.photo)
                    .apply(RequestOptions().placeholder(R.drawable.grey_gradient_circle).circleCrop())
                    .into(holder.childImage)

            // Shift tiles sideways to get a staggered grid
            val offset = holder.itemView.context.resources.getDimension(R.dimen.child_grid_item_offset)
            // Positions 0 and every odd position move right by the offset, while even positions
            // from 2 on move left, so tiles 2 and 3 end up offset in opposite directions.
            holder.itemView.translationX = if (position == 0 || position % 2 == 1) offset else -offset
        }
    }

    override fun getItemCount(): Int = items.size

    /**
     * Inner so that click handling can read items and the listener straight from the adapter.
     */
    inner class ChildGridViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @BindView(R.id.background) lateinit var background: ImageView
        @BindView(R.id.empty_view) lateinit var emptyView: View
        @BindView(R.id.child_image) lateinit var childImage: ImageView
        @BindView(R.id.child_name) lateinit var childName: TextView

        init {
            ButterKnife.bind(this, itemView)
        }


        /**
         * Only the photo reacts to taps. Because it is an ImageView, pressAndNotify takes the
         * colour-filter branch.
         */
        @OnClick(R.id.child_image)
        fun onChildClick(view: View) {
            pressAndNotify(view)
        }


        // Darkens the views briefly, then restores them and notifies the listener once
        private fun pressAndNotify(vararg views: View) {
            // Every posted callback shares this flag, so with several views only the first
            // callback to run notifies the listener.
            var isButtonClicked = false
            // Taken at the tap, so a list change or recycling during the delay can't change it
            val item = items[adapterPosition]

            for (view in views) {
                when (view) {
                    is TextView -> {
                        val textColor = view.currentTextColor
                        view.setTextColor(returnDarkerColor(textColor))

                        // Restores the colour after 100 ms on this thread's looper.
                        Handler().postDelayed({
                            view.setTextColor(textColor)
                            if (!isButtonClicked) {
                                onChildClickListener.onChildClick(item)
                                isButtonClicked = true
                            }
                        }, 100)
                    }
                    is ImageView -> {
                        view.setColorFilter(view.context.color(R.color.black25), PorterDuff.Mode.SRC_ATOP)

                        Handler().postDelayed({
                            view.setColorFilter(null)
                            if (!isButtonClicked) {
                                onChildClickListener.onChildClick(item)
                                isButtonClicked = true
                            }
                        }, 100)
                    }
                    else -> {
                        // This branch tints the background drawable, so it needs a view that has a
                        // background.
                        val drawable = view.background
                        drawable.setColorFilter(view.context.color(R.color.black25), PorterDuff.Mode.SRC_ATOP)

                        Handler().postDelayed({
                            view.background.setColorFilter(null)
                            if (!isButtonClicked) {
                                onChildClickListener.onChildClick(item)
                                isButtonClicked = true
                            }
                        }, 100)
                    }
                }
            }
        }
    }


    /**
     * Receives the tapped Child once the press feedback ends, on the same thread that handled the
     * tap.
     */
    interface OnChildClickListener {
        fun onChildClick(child: Child)
    }
}
