/*
 * Shows each category as an icon tile in a RecyclerView and lets the user toggle it on and off.
 * The check state lives in the adapter's checks map, keyed by category id rather than kept in the
 * holders. Because of that, a recycled row gets the right background again on bind. Each tap flips
 * the tile's background, updates the map and hands the full list of checked ids to checkedChanged.
 */
package pl.evririo.soou.me.child.ui.recordings

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import pl.evririo.soou.me.child.R
import pl.evririo.soou.me.child.database.entities.Category

class CategoriesAdapter(val context: Context, val items: List<Category>, val
checkedChanged: (List<Int>) -> Unit) : RecyclerView.Adapter<CategoriesAdapter.CategoriesViewHolder>() {

    /**
     * Holds only true entries, because unchecking removes the key. Being a LinkedHashMap, it keeps
     * ids in the order they were checked. Items that share a categoryId share one check state.
     */
    private val checks: MutableMap<Int, Boolean> = mutableMapOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoriesViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.content_category_tile, parent, false)
        return CategoriesViewHolder(view)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: CategoriesViewHolder, position: Int) {
        holder.bind(items[position])
    }

    private fun isChecked(id: Int): Boolean = checks[id] ?: false

    /**
     * Example: tapping categories 3 and then 5 yields [3, 5]; tapping 3 again then yields [5].
     */
    private fun getChecked(): List<Int> = checks.filterValues { it }.map { it.key }

    inner class CategoriesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val checkedBackground = itemView.context.getDrawable(R.drawable.category_background_checked)
        private val uncheckedBackground = itemView.context.getDrawable(R.drawable.category_background_unchecked)

        fun bind(category: Category) {
            val categoryId = category.categoryId
            // The tile layout must contain category_icon, or the !! throws.
            val iconView = itemView.findViewById<ImageView>(R.id.category_icon)!!

            Glide.with(itemView)
                .load(category.iconUrl)
                .apply(RequestOptions().placeholder(R.drawable.category_placeholder))
                .into(iconView)
            // The background must be set on every bind, in both branches, because a recycled view
            // may still show the previous category's state.
            if (isChecked(categoryId))
                iconView.background = checkedBackground
            else
                iconView.background = uncheckedBackground

            iconView.setOnClickListener {
                if (isChecked(categoryId)) {
                    iconView.background = uncheckedBackground
                    checks.remove(categoryId)
                }else {
                    iconView.background = checkedBackground
                    checks[categoryId] = true
                }
                checkedChanged(getChecked())
            }
        }
    }
}
