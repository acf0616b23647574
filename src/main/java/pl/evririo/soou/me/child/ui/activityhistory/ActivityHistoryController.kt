/*
 * Runs the screen that lists a child's nanny activity history and lets the user clear it.
 * Conductor drives it: onCreateView binds the views and injects the presenter, and onAttach hands
 * the view to the presenter, sets up the recycler and requests the history. onDetach releases the
 * presenter. The presenter answers through the ActivityHistoryMVP.View callbacks, which switch
 * between the list, the empty-list message, the progress bar and an error dialog. Deleting waits
 * for a confirmation dialog before the presenter is asked to act.
 */
package pl.evririo.soou.me.child.ui.activityhistory

import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.bluelinelabs.conductor.Controller

import javax.inject.Inject

import pl.evririo.soou.me.child.R
import pl.evririo.soou.me.child.app.App
import pl.evririo.soou.me.child.app.ChildNannyActivityHistoryCleared
import pl.evririo.soou.me.child.app.ChildViewNannyActivityHistory
import pl.evririo.soou.me.child.app.logEvent
import pl.evririo.soou.me.child.lib.ext.requireActivity
import pl.evririo.soou.me.child.lib.ext.showDialog
import pl.evririo.soou.me.child.ui.model.UiNannyActivity

class ActivityHistoryController : Controller(), ActivityHistoryMVP.View {

    @BindView(R.id.activity_history_recycler) lateinit var recycler: RecyclerView
    @BindView(R.id.progress_bar) lateinit var progressBar: ProgressBar
    @BindView(R.id.empty_list_message) lateinit var emptyListMessage: TextView
    @Inject lateinit var presenter: ActivityHistoryMVP.Presenter
    /**
     * Built once, on first use, which needs the controller to have an activity; the app-level
     * component comes from the App instance.
     */
    private val component: ActivityHistoryComponnent by lazy {
        DaggerActivityHistoryComponnent.builder()
            .appComponent((requireActivity().application as App).component)
            .build()
    }

    /**
     * Created with the controller rather than the view, so the same adapter is set on each new
     * recycler.
     */
    private val recyclerAdapter = ActivityHistoryAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        val view = inflater.inflate(R.layout.fragment_activity_history, container, false)
        ButterKnife.bind(this, view)
        // Injection must come before the next line, which reads the presenter to log whose history
        // is being viewed.
        component.inject(this)
        logEvent(this, ChildViewNannyActivityHistory(presenter.getSelectedChild().childId))
        return view
    }

    private fun initRecycler() {
        recycler.adapter = recyclerAdapter
        recycler.layoutManager = LinearLayoutManager(requireActivity())
    }

    override fun onAttach(view: View) {
        super.onAttach(view)
        presenter.attachView(this)
        // Runs on every attach, after the presenter has the view and before the history request,
        // so results find an adapter in place.
        initRecycler()
        presenter.getActivityHistory()
    }

    override fun onDetach(view: View) {
        presenter.onDetach()
        super.onDetach(view)
    }

    override fun onHistoryDownloaded(nannyActivities: List<UiNannyActivity>) {
        // An empty result shows the message in place of the recycler and leaves the adapter's
        // current list untouched; a non-empty one shows the recycler again.
        if (nannyActivities.isEmpty()) {
            recycler.visibility = View.GONE
            emptyListMessage.visibility = View.VISIBLE
        } else {
            recycler.visibility = View.VISIBLE
            emptyListMessage.visibility = View.GONE
            recyclerAdapter.submitList(nannyActivities)
        }
    }

    @OnClick(R.id.activity_history_delete)
    fun deleteActivity() {
        AlertDialog.Builder(requireActivity())
            .setMessage(R.string.delete_history_warning)
            .setPositiveButton(
                R.string.alert_dialog_agree,
                DialogInterface.OnClickListener { dialog, _ ->
                    presenter.deleteActivityHistory()
                    dialog.dismiss()
                }
            )
            .setNegativeButton(R.string.alert_dialog_decline,
                DialogInterface.OnClickListener { dialog, _ ->
                    dialog.dismiss()
                })
            .create()
            .show()
    }

    override fun onHistoryDeleted() {
        // Submitting an empty list clears the rows; the recycler's visibility is left as it was.
        recyclerAdapter.submitList(listOf())
        emptyListMessage.visibility = View.VISIBLE
        logEvent(this, ChildNannyActivityHistoryCleared(presenter.getSelectedChild().childId))
    }

    override fun onError(message: String) {
        // Any error shows the empty message and hides the list and the spinner, then reports the
        // text in a dialog.
        emptyListMessage.visibility = View.VISIBLE
        progressBar.visibility = View.GONE
        recycler.visibility = View.GONE
        showDialog(message, requireActivity())
    }

    override fun setProgressViewVisible(visible: Boolean) {
        progressBar.visibility = if (visible) View.VISIBLE else View.GONE
    }

    @OnClick(R.id.back)
    fun onBack() {
        router.handleBack()
    }
}
