/*
 * Shows a list of nanny activity entries in a RecyclerView, one row per entry with its title and
 * formatted date. ListAdapter diffs each submitted list with the companion callback and rebinds
 * only the positions that changed. Each view holder pulls its two text views through ButterKnife
 * when it is built.
 */
package pl.evririo.soou.me.child.ui.activityhistory

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import java.text.SimpleDateFormat
import java.util.Locale

import pl.evririo.soou.me.child.R
import pl.evririo.soou.me.child.ui.model.UiNannyActivity

class ActivityHistoryAdapter : ListAdapter<UiNannyActivity, ActivityHistoryAdapter.ActivityHistoryViewHolder>(
    DIFF_UTIL_CALLBACK) {

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ActivityHistoryViewHolder {
        val view = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.nanny_history_item, viewGroup, false)
        return ActivityHistoryViewHolder(view)
    }

    override fun onBindViewHolder(holder: ActivityHistoryViewHolder, position: Int) {
        val nannyActivity = getItem(position)
        holder.message.text = nannyActivity.title
        // The date pattern comes from a string resource, so each translation can set its own
        // format; a new formatter is built on every bind.
        holder.date.text =
            SimpleDateFormat(holder.itemView.context.getString(R.string.activity_date_format),
                Locale.getDefault()).format(nannyActivity.date)
    }

    class ActivityHistoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @BindView(R.id.activity_message) lateinit var message: TextView
        @BindView(R.id.activity_date) lateinit var date: TextView

        init {
            // Binding in init sets message and date before onBindViewHolder can read them;
            // otherwise the lateinit properties would throw.
            ButterKnife.bind(this, itemView)
        }
    }

    companion object {
        private val DIFF_UTIL_CALLBACK = object : DiffUtil.ItemCallback<UiNannyActivity>() {
            override fun areItemsTheSame(oldItem: UiNannyActivity, newItem: UiNannyActivity): Boolean {
                // Entries with the same id count as the same row, so a changed entry is redrawn in
                // place.
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: UiNannyActivity, newItem: UiNannyActivity): Boolean {
                // Contents count as equal when the hash codes match, so the result rests on how
                // UiNannyActivity defines hashCode.
                return oldItem.hashCode() == newItem.hashCode()
            }
        }
    }
}
