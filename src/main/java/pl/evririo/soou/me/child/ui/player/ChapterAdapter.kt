/*
 * Shows chapters as rows with a cover picture, a reading-progress bar and a lock icon, and reports
 * taps on a chapter through a listener. Binding picks the picture, turns the stored progress into
 * a percentage of the chapter duration, and decides lock visibility from demo mode and the
 * chapter's free flag. updateItems swaps the whole list and updateProgress changes one row's
 * progress in place. Both then ask the RecyclerView to redraw.
 */
package pl.evririo.soou.me.child.ui.player

import android.graphics.PorterDuff
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import pl.evririo.soou.me.child.R
import pl.evririo.soou.me.child.lib.ext.color
import pl.evririo.soou.me.child.lib.ext.returnDarkerColor

class ChapterAdapter(
    var items: List<ChapterItem>,
    var isDemo: Boolean,
    val playerType: PlayerType,
    val onChapterClickListener: OnChapterClickListener
) : RecyclerView.Adapter<ChapterAdapter.ChapterViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChapterViewHolder {
        return ChapterViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.chapter_item,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: ChapterViewHolder, position: Int) {
        val item = items[position]
        // BOOK uses only the cover, which may be null. Other player types fall back to the first
        // illustration's photo when there is no cover, and to null when there are no
        // illustrations.
        val url = if (playerType == PlayerType.BOOK) {
            item.chapterData.cover
        } else {
            item.chapterData.cover ?: if(item.illustrations.isNotEmpty()) {
                item.illustrations[0].photo
            } else null
        }
        Glide.with(holder.chapterImage).load(url).apply(RequestOptions().placeholder(R.drawable.cover_placeholder)).into(holder.chapterImage)
        // Worked example: progress 30 with duration 120 gives 30 / 120 * 100 = 25 percent. A
        // chapter without progress shows 0, as a recycled holder keeps the previous row's bar.
        holder.progressBar.progress = item.readingProgress?.let { readingProgress ->
                (readingProgress.progress.toFloat() / item.chapterData.duration.toFloat() * 100)
                    .toInt()
        } ?: 0
        // The lock shows only in demo mode on chapters not marked free, and every row hides it
        // otherwise, so a recycled holder never keeps a stale lock.
        if (isDemo) {
            if (!item.chapterData.free)
                holder.lock.visibility = View.VISIBLE
            else
                holder.lock.visibility = View.GONE
        } else {
            holder.lock.visibility = View.GONE
        }
        // Darken the pressed views briefly, then notify the listener only once
        holder.itemView.setOnClickListener {
            // In demo mode a tap does nothing.
            if (!isDemo) {
                val views = arrayOf<View>(
                    holder.chapterImage
                )

                // All delayed callbacks of one tap share this flag, so with several views the
                // listener fires once, from the first callback. Each tap gets a fresh flag.
                var isClicked = false
                for (v in views) {
                    if (v is TextView) {
                        val color = v.currentTextColor

                        v.setTextColor(returnDarkerColor(color))

                        // A Handler built without a looper uses the current thread's, here the UI
                        // thread's. The color is restored and the listener called 100 ms after the
                        // tap.
                        Handler().postDelayed({
                            v.setTextColor(color)
                            if (!isClicked) {
                                onChapterClickListener.onChapterClick(item)
                                isClicked = true
                            }
                        }, 100)

                    } else if (v is ImageView) {
                        // SRC_ATOP lays the translucent color only over the image's drawn pixels,
                        // darkening it without covering transparent areas.
                        v.setColorFilter(
                            v.context.color(
                                R.color.black25
                            ), PorterDuff.Mode.SRC_ATOP
                        )

                        Handler().postDelayed({
                            v.clearColorFilter()
                            if (!isClicked) {
                                onChapterClickListener.onChapterClick(item)
                                isClicked = true
                            }
                        }, 100)

                    } else {

                        // Views that are neither text nor images are darkened through their
                        // background drawable instead.
                        v.background.setColorFilter(
                            v.context.color(
                                R.color.black25
                            ), PorterDuff.Mode.SRC_ATOP
                        )

                        Handler().postDelayed({
                            v.background.clearColorFilter()
                            if (!isClicked) {
                                onChapterClickListener.onChapterClick(item)
                                isClicked = true
                            }
                        }, 100)
                    }
                }
            }
        }
    }

    /**
     * Keeps the given list itself and redraws every row, since no per-item change is computed.
     */
    fun updateItems(items: List<ChapterItem>) {
        this.items = items
        notifyDataSetChanged()
    }

    /**
     * index must lie within items. A chapter without a progress record is left unchanged, so its
     * row is redrawn still showing 0.
     */
    fun updateProgress(index: Int, progress: Long) {
        items[index].readingProgress?.let {
            it.progress = progress
        }
        notifyItemChanged(index)
    }

    override fun getItemCount(): Int = items.size

    /**
     * ButterKnife fills the three views in init, so they are set before onBindViewHolder reads
     * them.
     */
    inner class ChapterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @BindView(R.id.chapter_image) lateinit var chapterImage: ImageView
        @BindView(R.id.progress) lateinit var progressBar: ProgressBar
        @BindView(R.id.lock) lateinit var lock: ImageView

        init {
            ButterKnife.bind(this, itemView)
        }
    }

    /**
     * Receives the ChapterItem captured when the row was bound.
     */
    interface OnChapterClickListener {
        fun onChapterClick(chapterItem: ChapterItem)
    }
}
