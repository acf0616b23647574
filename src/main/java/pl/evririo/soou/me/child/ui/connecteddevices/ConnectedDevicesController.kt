/*
 * Screen listing the child's connected devices, with a delete action per row and a back button,
 * fed by the presenter through the ConnectedDevicesMVP.View callbacks. onCreateView binds views
 * and injects the presenter. onAttach attaches this view, builds the recycler and asks for the
 * list, which arrives in onDataFetchSuccess or onError. A delete click goes to the presenter, and
 * a confirmed deletion triggers a full reload. Views are unbound in onDestroyView, after onDetach
 * has already called presenter.onDetach.
 */
package pl.evririo.soou.me.child.ui.connecteddevices

import android.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder
import com.bluelinelabs.conductor.Controller
import javax.inject.Inject
import pl.evririo.soou.me.child.R
import pl.evririo.soou.me.child.app.App
import pl.evririo.soou.me.child.app.ChildNannyPairedDeviceDeleted
import pl.evririo.soou.me.child.app.ChildViewNannyPairedDevices
import pl.evririo.soou.me.child.app.logEvent
import pl.evririo.soou.me.child.lib.ext.requireActivity
import pl.evririo.soou.me.child.ui.model.UiConnectedDevice

class ConnectedDevicesController : Controller(), ConnectedDevicesMVP.View, ConnectedDevicesAdapter.ConnectedDeviceClickListener {
    @BindView(R.id.recycler)
    lateinit var recycler: RecyclerView

    @BindView(R.id.progress_bar)
    lateinit var progress: ProgressBar

    @BindView(R.id.empty_list_message)
    lateinit var emptyListTextView: TextView

    @Inject lateinit var presenter: ConnectedDevicesPresenter

    private lateinit var connectedDevicesAdapter: ConnectedDevicesAdapter
    private lateinit var recyclerLayoutManager: LinearLayoutManager
    private lateinit var unbinder: Unbinder

    /**
     * Built on first access, which must happen while an activity is available; the same component
     * is kept for this controller's lifetime, even across view re-creation.
     */
    val component: ConnectedDevicesComponent by lazy({
        DaggerConnectedDevicesComponent.builder()
                .appComponent((requireActivity().application as App).component)
                .build()
    })

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        val view = inflater.inflate(R.layout.fragment_connected_devices, container, false)
        // Binding has to happen before injection and before any callback touches recycler,
        // progress or emptyListTextView.
        unbinder = ButterKnife.bind(this, view)
        component.inject(this)
        logEvent(ChildViewNannyPairedDevices)
        return view
    }

    override fun onAttach(view: View) {
        super.onAttach(view)
        presenter.attachView(this)
        // Runs on every attach, so each attach gets a fresh adapter and layout manager before the
        // list is requested again.
        initRecycler()
        getConnectedDevices()
    }

    override fun onDetach(view: View) {
        presenter.onDetach()
        super.onDetach(view)
    }

    override fun onDestroyView(view: View) {
        unbinder.unbind()
        super.onDestroyView(view)
    }

    override fun onDataFetchSuccess(devices: List<UiConnectedDevice>) {
        progress.visibility = View.GONE
        // An empty list shows the empty message instead of the recycler, but is still submitted so
        // the adapter clears any old rows.
        if (devices.isNotEmpty()) {
            showRecycler(true)
        } else {
            showRecycler(false)
        }

        connectedDevicesAdapter.submitList(devices)
    }

    override fun onConnectedDeviceDeleted() {
        logEvent(ChildNannyPairedDeviceDeleted)
        // The list is refetched from the presenter rather than the row being removed locally.
        presenter.getConnectedDevices()
    }

    override fun onError(errorMessage: String) {
        progress.visibility = View.GONE
        // An error leaves the empty message visible behind the dialog.
        showRecycler(false)
        showDialog(errorMessage)
    }

    override fun onDeleteClicked(deviceId: String) {
        presenter.deleteConnectedDevice(deviceId)
    }

    private fun initRecycler() {
        recyclerLayoutManager = LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false)
        connectedDevicesAdapter = ConnectedDevicesAdapter(requireActivity(), this)

        recycler.adapter = connectedDevicesAdapter
        recycler.layoutManager = recyclerLayoutManager
    }

    private fun getConnectedDevices() {
        presenter.getConnectedDevices()
    }

    private fun showRecycler(visible: Boolean) {
        if (visible) {
            recycler.visibility = View.VISIBLE
            emptyListTextView.visibility = View.GONE
        } else {
            recycler.visibility = View.GONE
            emptyListTextView.visibility = View.VISIBLE
        }
    }

    @OnClick(R.id.back)
    fun onBack() {
        router.handleBack()
    }

    private fun showDialog(message: String) {
        val alertDialogBuilder = AlertDialog.Builder(requireActivity())
        alertDialogBuilder
                .setMessage(message)
                .setPositiveButton("Ok") { dialog, id -> dialog.cancel() }.create().show()
    }
}
