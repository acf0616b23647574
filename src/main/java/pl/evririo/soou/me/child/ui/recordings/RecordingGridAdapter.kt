/*
 * Shows a grid of recording tiles, each entry being an optional pair of a recording and a progress
 * value, where a null entry leaves a blank shelf slot. onBindViewHolder picks a left or right
 * shelf background by position, loads the cover through Glide, and chooses a category icon. When
 * checkedCategories is set and non-empty, getIconForCategory picks that icon; otherwise
 * showDefaultCategory uses the recording's first category id. The categories list only maps ids to
 * icon URLs. Tapping a cover tints it briefly and reports the recording to the listener after a
 * 100 ms delay.
 */
package pl.evririo.soou.me.child.ui.recordings

import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target

import pl.evririo.soou.me.child.R
import pl.evririo.soou.me.child.database.entities.Category
import pl.evririo.soou.me.child.database.entities.Recording
import pl.evririo.soou.me.child.lib.ext.color
import pl.evririo.soou.me.child.lib.ext.returnDarkerColor

class RecordingGridAdapter(
    private val items: MutableList<Pair<Recording, Int>?>,
    private val onRecordingClickListener: OnRecordingClickListener,
    private val categories: List<Category>
) :
    RecyclerView.Adapter<RecordingGridAdapter.RecordingsViewHolder>() {

    /**
     * Never set in this class; onBindViewHolder checks isInitialized before use, and
     * getIconForCategory relies on being called only after that check.
     */
    lateinit var checkedCategories: List<Int>

    /**
     * Replaces the whole contents and redraws every tile, with no per-item change notifications.
     */
    fun update(items: List<Pair<Recording, Int>?>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecordingsViewHolder {
        return RecordingsViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.recording_grid_tile,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: RecordingsViewHolder, position: Int) {
        val pair = items[position]
        // Even positions, 0 included, get the left shelf and odd ones the right, so position 3
        // shows shelf_right.
        holder.shelfBackground.background =
            if (position == 0 || position % 2 == 0)
                ContextCompat.getDrawable(holder.itemView.context, R.drawable.shelf_left)
            else
                ContextCompat.getDrawable(holder.itemView.context, R.drawable.shelf_right)

        if (pair != null) {
            holder.progressBar.visibility = View.VISIBLE
            holder.recordingImageContainer.visibility = View.VISIBLE
            holder.progressBar.progress = pair.second

            pair.first.let {
                if (this::checkedCategories.isInitialized) {
                    // The elements are non-null Ints, so this test only fails on an empty list,
                    // which falls back to the default icon.
                    if (checkedCategories.lastOrNull() != null) {
                        holder.categoryIcon.visibility = View.VISIBLE

                        Glide.with(holder.categoryIcon)
                            .load(getIconForCategory(it))
                            .apply(RequestOptions().placeholder(R.drawable.category_placeholder))
                            .into(holder.categoryIcon)
                    } else {
                        showDefaultCategory(it, holder)
                    }
                } else {
                    showDefaultCategory(it, holder)
                }
            }

            Glide.with(holder.recordingImage)
                .load(pair.first.cover)
                // Returning false leaves the handling of the result to Glide
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>?,
                        isFirstResource: Boolean
                    ): Boolean = false

                    override fun onResourceReady(
                        resource: Drawable?,
                        model: Any?,
                        target: Target<Drawable>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean = false
                })
                .apply(RequestOptions().placeholder(R.drawable.cover_placeholder))
                .into(holder.recordingImage)
        } else {
            // INVISIBLE keeps the empty tile's space in the grid, while GONE drops the category
            // icon entirely.
            holder.progressBar.visibility = View.INVISIBLE
            holder.recordingImageContainer.visibility = View.INVISIBLE
            holder.categoryIcon.visibility = View.GONE
        }
    }

    /**
     * Uses only the first id in categoriesIds; if no category has that id, the loaded URL is null.
     */
    private fun showDefaultCategory(
        recording: Recording,
        holder: RecordingsViewHolder
    ) {
        if (recording.categoriesIds.isNotEmpty()) {
            holder.categoryIcon.visibility = View.VISIBLE

            Glide.with(holder.categoryIcon)
                .load(categories.firstOrNull { it.categoryId == recording.categoriesIds[0] }?.iconUrl)
                .apply(RequestOptions().placeholder(R.drawable.category_placeholder))
                .into(holder.categoryIcon)
        } else {
            holder.categoryIcon.visibility = View.GONE
        }
    }

    /**
     * Prefers the last checked id when the recording has it, else the last checked id the
     * recording has. With checkedCategories [2, 5, 7] and categoriesIds [5, 9], id 7 is absent,
     * the backward search finds 5, and category 5's icon URL is returned.
     */
    private fun getIconForCategory(recording: Recording): String? {
        val lastCategoryId = checkedCategories.lastOrNull()
        val contains = recording.categoriesIds.contains(lastCategoryId)

        return if (contains) {
            categories.firstOrNull { it.categoryId == lastCategoryId }?.iconUrl
        } else {
            val lastMatchingCategoryId = checkedCategories.lastOrNull { recording.categoriesIds.contains(it) }
            categories.firstOrNull { it.categoryId == lastMatchingCategoryId }?.iconUrl
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Inner so the click handler can read the adapter's items and listener.
     */
    inner class RecordingsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        @BindView(R.id.recording_image)
        lateinit var recordingImage: ImageView

        @BindView(R.id.recording_image_container)
        lateinit var recordingImageContainer: FrameLayout

        @BindView(R.id.recording_image_background)
        lateinit var recordingImageBackground: View

        @BindView(R.id.shelf_background)
        lateinit var shelfBackground: View

        @BindView(R.id.category_icon)
        lateinit var categoryIcon: ImageView

        @BindView(R.id.progress)
        lateinit var progressBar: ProgressBar

        init {
            // Fills the lateinit views, so it must run before onBindViewHolder touches any of
            // them.
            ButterKnife.bind(this, itemView)
        }

        /**
         * The tapped view is passed in and is the only one the tint and restore below act on.
         */
        @OnClick(R.id.recording_image)
        fun onRecordingClick(view: View) {
            if (items[adapterPosition] != null) {
                // Taken at the tap, so a list change or recycling during the delay can't change it
                val recording = items[adapterPosition]!!.first
                // The array holds just the tapped view, so the loop body runs once and takes
                // exactly one branch.
                val views = arrayOf(view)
                // Captured by the delayed lambdas, which read and set it after the loop has
                // finished.
                var hasClickedCover = false

                for (currentView in views) {
                    // A text view gets a darker text colour, an image view a colour filter, and
                    // any other view a filter on its background; each undoes its own change after
                    // the delay.
                    if (currentView is TextView) {
                        val oldColor = currentView.currentTextColor
                        currentView.setTextColor(
                            returnDarkerColor(oldColor)
                        )
                        // Handler() binds to the current thread's looper, here the click thread,
                        // so the restore and the listener call run there 100 ms later.
                        Handler().postDelayed({
                            currentView.setTextColor(oldColor)

                            // The flag limits the listener to one call per tap. The recording
                            // taken at tap time is reported.
                            if (!hasClickedCover) {
                                onRecordingClickListener.onRecordingClick(recording)
                                hasClickedCover = true
                            }
                        }, 100)
                    } else if (currentView is ImageView) {
                        // SRC_ATOP draws the black25 colour only over the image's own pixels,
                        // darkening the cover without filling transparent areas.
                        currentView.setColorFilter(
                            color(
                                currentView.context,
                                R.color.black25
                            ), PorterDuff.Mode.SRC_ATOP
                        )

                        Handler().postDelayed({
                            currentView.colorFilter = null

                            if (!hasClickedCover) {
                                onRecordingClickListener.onRecordingClick(recording)
                                hasClickedCover = true
                            }
                        }, 100)
                    } else {
                        // Tints the background drawable rather than the view, so the view must
                        // have a background.
                        currentView.background.setColorFilter(
                            color(
                                currentView.context,
                                R.color.black25
                            ), PorterDuff.Mode.SRC_ATOP
                        )

                        Handler().postDelayed({
                            currentView.background.colorFilter = null

                            if (!hasClickedCover) {
                                onRecordingClickListener.onRecordingClick(recording)
                                hasClickedCover = true
                            }
                        }, 100)
                    }
                }
            }
        }

    }

    /**
     * Receives the recording when its cover is tapped; the adapter always passes the non-null
     * recording taken at the tap, though the parameter type allows null.
     */
    interface OnRecordingClickListener {

        fun onRecordingClick(recording: Recording?)

    }

}
