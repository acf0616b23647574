/*
 * Binds a grid of shelf tiles, each showing a book or recording with its cover, a category icon, a
 * reading progress value and an optional reader badge; a null entry draws only the shelf as an
 * empty slot. Each bind picks the shelf side from position parity, then loads the cover, category
 * icon and owner photo through Glide. The category icon follows checkedCategories when that
 * property has been assigned and is non-empty, and otherwise falls back to the item's first
 * category. A tap briefly darkens the pressed view, then passes the tapped triple to the listener.
 */
package pl.evririo.soou.me.child.ui.books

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

import java.util.Random

import pl.evririo.soou.me.child.R
import pl.evririo.soou.me.child.database.entities.Book
import pl.evririo.soou.me.child.database.entities.BookOrRecording
import pl.evririo.soou.me.child.database.entities.Category
import pl.evririo.soou.me.child.database.entities.Reader
import pl.evririo.soou.me.child.database.entities.Recording
import pl.evririo.soou.me.child.lib.ext.color
import pl.evririo.soou.me.child.lib.ext.returnDarkerColor

/**
 * Each entry holds the content, the reader who owns it (or null) and an Int shown as progress; a
 * null entry marks an empty shelf slot.
 */
class BookGridAdapter(private val items: MutableList<Triple<BookOrRecording, Reader?, Int>?>,
                      private val isLectorSelected: Boolean,
                      private val onBookClickListener: OnBookClickListener,
                      private val categories: List<Category>) :
        RecyclerView.Adapter<BookGridAdapter.BooksViewHolder>() {

    /**
     * Clears and refills the list given to the constructor rather than replacing it, so anything
     * else holding that list sees the new contents; notifyDataSetChanged then rebinds every tile.
     */
    fun update(items: List<Triple<BookOrRecording, Reader?, Int>?>) {
        this@BookGridAdapter.items.clear()
        this@BookGridAdapter.items.addAll(items)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BooksViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.book_grid_tile, parent, false)
        return BooksViewHolder(view)
    }

    override fun onBindViewHolder(holder: BooksViewHolder, position: Int) {
        val item = items[position]
        // Even positions get the left shelf and odd ones the right, e.g. position 3 gives 3 % 2 =
        // 1 and so shelf_right; the background is set for null slots too, so the shelf stays
        // continuous.
        holder.shelfBackground.background = if (position == 0 || position % 2 == 0) {
            ContextCompat.getDrawable(holder.itemView.context, R.drawable.shelf_left)
        } else {
            ContextCompat.getDrawable(holder.itemView.context, R.drawable.shelf_right)
        }

        if (item != null) {
            holder.progressBar.visibility = View.VISIBLE
            holder.bookImageContainer.visibility = View.VISIBLE
            holder.ownerImage.visibility = View.VISIBLE
            // The owner badge only appears when no lector is selected, while the owner image is
            // made visible either way.
            holder.ownerBadgeBackground.visibility = if (!isLectorSelected) View.VISIBLE else View.GONE
            holder.progressBar.progress = item.third
            (item.first as? Book)?.let {
                // Reading a lateinit property before assignment throws, so this check lets the
                // adapter work before any filter is set; an empty list also falls back to the
                // item's first category.
                if (this::checkedCategories.isInitialized)
                    if (checkedCategories.lastOrNull() != null) {
                        holder.categoryIcon.visibility = View.VISIBLE
                        Glide.with(holder.categoryIcon)
                                .load(getIconForCategory(it))
                                .apply(RequestOptions().placeholder(R.drawable.category_placeholder))
                                .into(holder.categoryIcon)
                    } else
                        showDefaultCategory(it, holder)
                else
                    showDefaultCategory(it, holder)
            }
            (item.first as? Recording)?.let {
                // Same choice as for books: follow the checked categories when present, otherwise
                // show the recording's first category.
                if (this::checkedCategories.isInitialized)
                    if (checkedCategories.lastOrNull() != null) {
                        holder.categoryIcon.visibility = View.VISIBLE
                        Glide.with(holder.categoryIcon)
                                .load(getIconForCategory(it))
                                .apply(RequestOptions().placeholder(R.drawable.category_placeholder))
                                .into(holder.categoryIcon)
                    } else
                        showDefaultCategory(it, holder)
                else
                    showDefaultCategory(it, holder)
            }
            // Both listener methods return false, so Glide still handles failures and ready images
            // itself and puts the result into the view.
            Glide.with(holder.bookImage)
                    .load(if (item.first is Book) (item.first as Book).cover else (item.first as Recording).cover)
                    .listener(object : RequestListener<Drawable> {
                        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?,
                                                  isFirstResource: Boolean): Boolean = false

                        override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?,
                                                     dataSource: DataSource?, isFirstResource: Boolean): Boolean = false
                    })
                    .apply(RequestOptions().placeholder(R.drawable.cover_placeholder))
                    .into(holder.bookImage)

            if (!isLectorSelected) {
                if (item.second != null) {
                    // The badge colour is picked at random on every bind, so a tile can change
                    // colour when it is scrolled back into view or rebound.
                    val list = listOf(R.drawable.owner_badge_blue_background, R.drawable.owner_badge_magenta_background, R.drawable.owner_badge_orange_background)

                    holder.ownerBadgeBackground.setImageResource(list[Random().nextInt(list.size)])

                    // A reader without a photo shows the circle-cropped logo; with a photo, the
                    // logo is the placeholder while it loads.
                    if ((item.second as Reader).photo != null)
                        Glide.with(holder.ownerImage)
                                .load((item.second as Reader).photo)
                                .apply(RequestOptions().placeholder(R.drawable.logo).circleCrop())
                                .into(holder.ownerImage)
                    else
                        Glide.with(holder.ownerImage)
                                .load(R.drawable.logo)
                                .apply(RequestOptions().circleCrop())
                                .into(holder.ownerImage)
                } else
                    holder.ownerBadgeBackground.setImageResource(R.drawable.soou_book_badge)

            }
        } else {
            // INVISIBLE keeps the space of the progress bar and cover so empty slots keep the tile
            // size, while the badge, owner image and category icon are removed with GONE.
            holder.progressBar.visibility = View.INVISIBLE
            holder.bookImageContainer.visibility = View.INVISIBLE
            holder.ownerBadgeBackground.visibility = View.GONE
            holder.ownerImage.visibility = View.GONE
            holder.categoryIcon.visibility = View.GONE
        }
    }

    override fun getItemCount() = items.size

    /**
     * Uses only the first category id of the recording; iconUrl is null when categories has no
     * entry with that id.
     */
    private fun showDefaultCategory(recording: Recording, holder: BooksViewHolder){
        if (recording.categoriesIds.isNotEmpty()) {
            holder.categoryIcon.visibility = View.VISIBLE
            val iconUrl = categories.find { it.categoryId == recording.categoriesIds[0] }?.iconUrl
            Glide.with(holder.categoryIcon)
                    .load(iconUrl)
                    .apply(RequestOptions().placeholder(R.drawable.category_placeholder))
                    .into(holder.categoryIcon)
        } else {
            holder.categoryIcon.visibility = View.GONE
        }
    }

    /**
     * Book counterpart of the recording fallback, with the same first-id rule.
     */
    private fun showDefaultCategory(book: Book, holder: BooksViewHolder){
        if (book.categoriesIds.isNotEmpty()) {
            holder.categoryIcon.visibility = View.VISIBLE
            val iconUrl = categories.find { it.categoryId == book.categoriesIds[0] }?.iconUrl
            Glide.with(holder.categoryIcon)
                    .load(iconUrl)
                    .apply(RequestOptions().placeholder(R.drawable.category_placeholder))
                    .into(holder.categoryIcon)
        } else {
            holder.categoryIcon.visibility = View.GONE
        }
    }

    /**
     * Assigned from outside the adapter; its last entry takes priority when choosing an icon, and
     * onBindViewHolder checks isInitialized and emptiness before the icon getters read it.
     */
    lateinit var checkedCategories: List<Int>

    /**
     * Expects checkedCategories to be set and non-empty, as checked in onBindViewHolder. If the
     * last checked id is among the recording's ids, its icon is used; otherwise the last checked
     * id the recording has wins. Example: checked [3, 7], recording ids [3, 5]: 7 is absent, so 3
     * is chosen. With no match the lookup runs with a null id.
     */
    private fun getIconForCategory(recording: Recording): String? {
        val checkedCategoryId = checkedCategories.lastOrNull()
        if (recording.categoriesIds.contains(checkedCategoryId))
            return categories.find { it.categoryId == checkedCategoryId }?.iconUrl
        else {
            val matchingCategoryId = checkedCategories.lastOrNull { recording.categoriesIds.contains(it) }
            return categories.find { it.categoryId == matchingCategoryId }?.iconUrl
        }
    }

    /**
     * Same selection as for recordings, applied to a book's category ids.
     */
    private fun getIconForCategory(book: Book): String? {
        val checkedCategoryId = checkedCategories.lastOrNull()
        if (book.categoriesIds.contains(checkedCategoryId))
            return categories.find { it.categoryId == checkedCategoryId }?.iconUrl
        else {
            val matchingCategoryId = checkedCategories.lastOrNull { book.categoriesIds.contains(it) }
            return categories.find { it.categoryId == matchingCategoryId }?.iconUrl
        }
    }

    /**
     * Inner so that the click handler can read the adapter's items and listener; the views are
     * bound by ButterKnife in init, so they are not used before the holder is built.
     */
    inner class BooksViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @BindView(R.id.book_image)
        lateinit var bookImage: ImageView
        @BindView(R.id.owner_image)
        lateinit var ownerImage: ImageView
        @BindView(R.id.progress)
        lateinit var progressBar: ProgressBar
        @BindView(R.id.book_image_container)
        lateinit var bookImageContainer: FrameLayout
        @BindView(R.id.owner_badge_background)
        lateinit var ownerBadgeBackground: ImageView
        @BindView(R.id.book_image_background)
        lateinit var bookImageBackground: View
        @BindView(R.id.shelf_background)
        lateinit var shelfBackground: View
        @BindView(R.id.category_icon)
        lateinit var categoryIcon: ImageView

        init {
            ButterKnife.bind(this, itemView)
        }

        /**
         * Bound to the cover background view through ButterKnife, so this is the only click path
         * for a tile.
         */
        @OnClick(R.id.book_image_background)
        fun onBookClick(view: View) {
            // Empty slots are null entries and ignore taps.
            if (items[adapterPosition] != null) {
                // Taken at the tap, so a list change or recycling during the delay can't change it
                val item = items[adapterPosition]!!
                // Darken the pressed view briefly, then restore it and report the click once
                var isPressed = false
                // The array holds only the tapped view; the branch picks how to darken it: text
                // colour for a TextView, a colour filter for an ImageView, or a filter on the
                // background for any other view.
                for (pressedView in arrayOf(view)) {
                    if (pressedView is TextView) {
                        val color = pressedView.currentTextColor
                        pressedView.setTextColor(returnDarkerColor(pressedView.currentTextColor))
                        // Handler() binds to the calling thread's looper, here the UI thread that
                        // delivered the click, so the restore and listener call run there after
                        // 100 ms.
                        Handler().postDelayed({
                            pressedView.setTextColor(color)
                            if (!isPressed) {
                                isPressed = true
                                // The item taken at the tap is reported after the delay.
                                onBookClickListener.onBookClick(item)
                            }
                        }, 100L)
                    } else if (pressedView is ImageView) {
                        // SRC_ATOP with the translucent black25 colour darkens only the drawn
                        // pixels and leaves transparent areas clear.
                        pressedView.setColorFilter(color(pressedView.context, R.color.black25), PorterDuff.Mode.SRC_ATOP)
                        Handler().postDelayed({
                            pressedView.clearColorFilter()
                            if (!isPressed) {
                                isPressed = true
                                onBookClickListener.onBookClick(item)
                            }
                        }, 100L)
                    } else {
                        // Other views are darkened through their background drawable, which is
                        // filtered here and cleared in the delayed task.
                        pressedView.background.setColorFilter(color(pressedView.context, R.color.black25), PorterDuff.Mode.SRC_ATOP)
                        Handler().postDelayed({
                            pressedView.background.clearColorFilter()
                            if (!isPressed) {
                                isPressed = true
                                onBookClickListener.onBookClick(item)
                            }
                        }, 100L)
                    }
                }
            }
        }
    }

    /**
     * Implemented by the screen that owns the grid; it gets the whole triple, so it can tell books
     * from recordings and see the owner and progress.
     */
    interface OnBookClickListener {
        fun onBookClick(bookGridItem: Triple<BookOrRecording, Reader?, Int>)
    }
}
