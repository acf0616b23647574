/*
 * Binds a fixed list of LectorGridItem values to grid tiles, with position 1 kept as an empty
 * spacer and every other tile shifted sideways to stagger the grid. Each ViewHolder inflates the
 * tile layout, binds its views through ButterKnife, and has Glide fill the round portrait. Tapping
 * the portrait dims it for 100 ms, then clears the tint and passes the tapped item to the
 * OnLectorClickListener given to the constructor.
 */
package pl.evririo.soou.me.child.ui.lectorlist

import android.graphics.PorterDuff
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import pl.evririo.soou.me.child.R
import pl.evririo.soou.me.child.lib.ext.color
import pl.evririo.soou.me.child.lib.ext.returnDarkerColor

class LectorGridAdapter(private val items: List<LectorGridItem>,
                        private val onLectorClickListener: OnLectorClickListener) : RecyclerView.Adapter<LectorGridAdapter.LectorGridViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LectorGridViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val view = layoutInflater.inflate(R.layout.lector_list_grid_tile, parent, false)
        return LectorGridViewHolder(view)
    }

    override fun onBindViewHolder(holder: LectorGridViewHolder, position: Int) {
        val item = items[position]
        // INVISIBLE keeps the cell's layout space, so position 1 still occupies a grid slot, but
        // the item stored there is never drawn.
        if (position == 1) {
            holder.itemView.visibility = View.INVISIBLE
            holder.emptyView.visibility = View.VISIBLE
        } else {
            // A recycled spacer's tile is shown again
            holder.itemView.visibility = View.VISIBLE
            holder.background.setImageResource(item.res)
            holder.emptyView.visibility = View.GONE
            holder.relationName.text = item.relation
            // Glide shows the grey gradient placeholder until the drawable is loaded, then crops
            // it to a circle.
            Glide.with(holder.lectorImage)
                    .load(item.image)
                    .apply(RequestOptions()
                            .placeholder(R.drawable.grey_gradient_circle)
                            .circleCrop()
                    )
                    .into(holder.lectorImage)
            val offset = holder.itemView.context.resources.getDimension(R.dimen.lector_grid_item_offset)
            // Position 0 and odd positions shift right, and even positions from 2 up shift left;
            // with an offset of 8 px, position 0 gives 8, 2 gives -8, 3 gives 8 and 4 gives -8.
            holder.itemView.translationX = if (position == 0 || position % 2 == 1) offset else -offset
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Declared inner so the click handler can read the adapter's items and listener.
     */
    inner class LectorGridViewHolder internal constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @BindView(R.id.background)
        lateinit var background: ImageView

        @BindView(R.id.empty_view)
        lateinit var emptyView: Space

        @BindView(R.id.reader_image)
        lateinit var lectorImage: ImageView

        @BindView(R.id.relation_name)
        lateinit var relationName: TextView

        init {
            ButterKnife.bind(this, itemView)
        }

        @OnClick(R.id.reader_image)
        fun onLectorClick(view: View) {
            // Shared by the delayed callbacks so the listener fires at most once per click, even
            // if the array held several views.
            var triggered = false
            arrayOf<View>(view).forEach {
                when (it) {
                    is TextView -> {
                        val colorNormal = it.currentTextColor
                        it.setTextColor(returnDarkerColor(colorNormal))
                        // Handler() without a looper posts to the current thread's looper, which
                        // is the main thread that delivered the click, so the restore and the
                        // callback run on the UI thread.
                        Handler().postDelayed({
                            it.setTextColor(colorNormal)
                            if (!triggered) {
                                onLectorClickListener.onLectorClick(items[adapterPosition])
                                triggered = true
                            }
                        }, 100)
                    }
                    is ImageView -> {
                        // SRC_ATOP draws the black25 colour only over the image's opaque pixels,
                        // darkening the portrait without filling its transparent corners.
                        it.setColorFilter(color(it.context, R.color.black25), PorterDuff.Mode.SRC_ATOP)
                        Handler().postDelayed({
                            it.colorFilter = null
                            if (!triggered) {
                                // adapterPosition is read when the callback runs, 100 ms after the
                                // tap, so it reflects the holder's position at that moment.
                                onLectorClickListener.onLectorClick(items[adapterPosition])
                                triggered = true
                            }
                        }, 100)
                    }
                    else -> {
                        it.background.setColorFilter(color(it.context, R.color.black25), PorterDuff.Mode.SRC_ATOP)
                        Handler().postDelayed({
                            it.background.colorFilter = null
                            if (!triggered) {
                                onLectorClickListener.onLectorClick(items[adapterPosition])
                                triggered = true
                            }
                        }, 100)
                    }
                }
            }
        }
    }

    /**
     * Receives the LectorGridItem of the tapped tile once the press feedback has ended.
     */
    interface OnLectorClickListener {
        fun onLectorClick(lectorGridItem: LectorGridItem)
    }
}
