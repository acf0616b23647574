/*
 * Shows chapter items in a RecyclerView. Each row loads its cover with Glide, animates its
 * progress bar to the item's percentage and shows a lock unless the chapter is free. A click on a
 * row reports that row's position to the listener. updateItems swaps the whole list and redraws
 * every row, while setProgressForItem rewrites one item's progress in place and redraws only that
 * row.
 */
package pl.evririo.soou.me.child.ui.newplayer

import android.animation.ObjectAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.bumptech.glide.Glide
import pl.evririo.soou.me.child.R

class NewChapterAdapter(
    var items: List<NewChapterItem>,
    private val newOnChapterClickListener: NewOnChapterClickListener
) : RecyclerView.Adapter<NewChapterAdapter.ChapterViewHolder>() {

    fun updateItems(items: List<NewChapterItem>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChapterViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.chapter_item, parent, false)
        return ChapterViewHolder(view)
    }

    override fun onBindViewHolder(holder: ChapterViewHolder, position: Int) {
        // Destructures in NewChapterItem's component order: cover, progress, skipped duration and
        // chapterId, then free.
        val (cover, progress, _, _, free) = items[position]
        holder.itemView.setOnClickListener { newOnChapterClickListener.newOnChapterClick(position) }

        // With no cover, the clear call drops any image that a recycled row still shows.
        cover?.let {
            Glide.with(holder.chapterImage).load(it).into(holder.chapterImage)
        } ?: Glide.with(holder.chapterImage).clear(holder.chapterImage)
        val animation: ObjectAnimator = ObjectAnimator.ofInt(holder.progressBar, "progress", progress)
        animation.duration = 1000
        animation.interpolator = LinearInterpolator()
        animation.start()
        holder.lock.visibility = if (free) View.GONE else View.VISIBLE
    }

    inner class ChapterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @BindView(R.id.chapter_image)
        lateinit var chapterImage: ImageView
        @BindView(R.id.progress)
        lateinit var progressBar: ProgressBar
        @BindView(R.id.lock)
        lateinit var lock: ImageView

        init {
            ButterKnife.bind(this, itemView)
        }
    }

    fun setProgressForItem(index: Int, position: Long, endTime: Long) {
        // A zero end time would divide by zero, so the item is left unchanged.
        if (endTime == 0L) {
            return
        }

        // Rounds up to a whole percent: position 1500 of endTime 4000 gives 37.5, which is stored
        // as 38.
        items[index].progress = Math.ceil(position.toDouble().div(endTime).times(100)).toInt()

        notifyItemChanged(index)
    }

    interface NewOnChapterClickListener {
        fun newOnChapterClick(position: Int)
    }
}
