/*
 * Runs the screen that shows a child's recordings in a two-column grid, with a horizontal strip of
 * categories for filtering, circular photos of the child and the reader, and pull-to-refresh.
 * onCreateView injects dependencies, attaches the presenter and binds the views. onAttach then
 * asks for categories, and initCategories builds the grid adapter before requesting recordings,
 * which come back through initRecordings. Checked category ids flow through checkedChanged, which
 * the presenter reads via getCheckedChanged. The adapter must exist before initRecordings or the
 * refresh listener touch it.
 */
package pl.evririo.soou.me.child.ui.recordings

import android.graphics.PorterDuff
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.RouterTransaction
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

import javax.inject.Inject

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper

import pl.evririo.soou.me.child.R
import pl.evririo.soou.me.child.app.App
import pl.evririo.soou.me.child.app.ChildFiltered
import pl.evririo.soou.me.child.app.ChildViewReaderRecordings
import pl.evririo.soou.me.child.app.logEvent
import pl.evririo.soou.me.child.database.entities.Category
import pl.evririo.soou.me.child.database.entities.Recording
import pl.evririo.soou.me.child.lib.ext.color
import pl.evririo.soou.me.child.lib.ext.dimen
import pl.evririo.soou.me.child.lib.ext.requireActivity
import pl.evririo.soou.me.child.lib.ext.returnDarkerColor
import pl.evririo.soou.me.child.lib.ext.showDialog
import pl.evririo.soou.me.child.lib.ui.ShelfSpacesItemDecoration
import pl.evririo.soou.me.child.ui.login.LoginController
import pl.evririo.soou.me.child.ui.newplayer.NewPlayerController
import pl.evririo.soou.me.child.ui.newplayer.NewPlayerType

class RecordingsController :
    Controller(),
    RecordingsMVP.View,
    RecordingGridAdapter.OnRecordingClickListener {

    @Inject lateinit var presenter: RecordingsMVP.Presenter
    /**
     * A PublishSubject only delivers to current subscribers, so a selection emitted before the
     * presenter subscribes is not replayed.
     */
    private var checkedChanged: PublishSubject<List<Int>> = PublishSubject.create()

    /**
     * Built lazily on first use in onCreateView; the activity!! cast throws if the controller has
     * no activity at that moment.
     */
    val component by lazy {
        DaggerRecordingsComponent.builder()
            .appComponent((activity!!.application as App).component)
            .build()
    }

    @BindView(R.id.recycler) lateinit var recycler: RecyclerView
    @BindView(R.id.refresh) lateinit var refresh: SwipeRefreshLayout
    @BindView(R.id.reader_image) lateinit var lectorImage: ImageView
    @BindView(R.id.child_image) lateinit var childImage: ImageView
    @BindView(R.id.lector_name) lateinit var lectorName: TextView
    @BindView(R.id.categories_recycler) lateinit var categoriesRecycler: RecyclerView
    @BindView(R.id.leave_demo) lateinit var leaveDemoButton: TextView

    /**
     * While true, the next initRecordings installs the layout manager and adapter instead of only
     * updating the data; onAttach sets it back to true.
     */
    var isFirstLoad = true
    /**
     * True while at least one category is checked; it decides whether a pull-to-refresh re-runs
     * the filter or reloads everything.
     */
    private var isInFilterMode = false

    /**
     * Assigned only in initCategories, so reading it earlier, for example from a refresh pulled
     * before categories arrive, throws UninitializedPropertyAccessException.
     */
    lateinit var adapter: RecordingGridAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        val view = inflater.inflate(R.layout.fragment_recordings, container, false)
        // Injection has to come before attachView because the presenter field is filled here, and
        // ButterKnife.bind has to come before any bound view is used below.
        component.inject(this)
        presenter.attachView(this)
        ButterKnife.bind(this, view)
        leaveDemoButton.visibility = if (presenter.isDemo()) View.VISIBLE else View.GONE
        categoriesRecycler.layoutManager =
                LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false)
        OverScrollDecoratorHelper.setUpOverScroll(categoriesRecycler, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL)
        initHeaderImages()
        initRefresh()
        addRecyclerItemDecorator()
        // Falls back to an empty name when no reader is selected.
        lectorName.text = presenter.getSelectedReader()?.name ?: ""
        return view
    }

    private fun addRecyclerItemDecorator() {
        // The dimension values are floats, and toInt truncates them to whole pixels.
        recycler.addItemDecoration(ShelfSpacesItemDecoration(
                activity!!.dimen(R.dimen.books_grid_first_row_offset).toInt(),
                activity!!.dimen(R.dimen.books_grid_other_rows_offset).toInt()
        ))
    }

    override fun onAttach(view: View) {
        super.onAttach(view)
        isFirstLoad = true
        presenter.onAttach()
        // Starts the loading chain: categories arrive in initCategories, which requests
        // recordings, which arrive in initRecordings.
        presenter.getCategories()
    }

    override fun onDetach(view: View) {
        presenter.onDetach()
        // Clears filter mode, so a refresh after the next attach reloads all data until a category
        // is checked again.
        isInFilterMode = false
        super.onDetach(view)
    }

    private fun initRefresh() {
        refresh.apply {
            setOnRefreshListener {
                // In demo mode the spinner is stopped at once and nothing is reloaded.
                if (presenter.isDemo()) {
                    isRefreshing = false
                } else if (isInFilterMode) {
                    // Re-emits the current selection so the presenter repeats the filtered load
                    // instead of calling refreshData.
                    checkedChanged.onNext(adapter.checkedCategories)
                } else {
                    presenter.refreshData()
                }
            }
        }
    }

    private fun initHeaderImages() {
        Glide.with(childImage)
            .load(presenter.getSelectedChild().photo)
            .apply(RequestOptions().circleCrop())
            .into(childImage)
        // The reader may be absent, in which case Glide gets a null model and the question-mark
        // drawable is shown instead.
        Glide.with(lectorImage)
            .load(presenter.getSelectedReader()?.photo)
            .apply(RequestOptions().circleCrop().placeholder(R.drawable.question_mark))
            .into(lectorImage)
    }

    /**
     * The incoming list is changed in place: null marks a padding slot. For example, 5 recordings
     * get one null appended, giving 6 items in three full rows.
     */
    override fun initRecordings(recordings: MutableList<Pair<Recording, Int>?>) {
        if (isFirstLoad) {
            // Runs on each first load after attach, because initCategories creates a new adapter
            // every time categories arrive.
            recycler.layoutManager = StaggeredGridLayoutManager(2, RecyclerView.VERTICAL)
            // Pad to an even count so the two-column grid ends with a full row
            if (recordings.size % 2 != 0) {
                recordings.add(null)
            }
            adapter.update(recordings)
            recycler.adapter = adapter
        } else {
            if (recordings.size % 2 != 0) {
                recordings.add(null)
            }
            adapter.update(recordings)
        }
        // Stops the spinner whether or not this load came from a pull-to-refresh.
        refresh.isRefreshing = false
        isFirstLoad = false
    }

    @OnClick(R.id.back)
    fun onBack(view: View) {
        // The array holds only the clicked view, so the loop runs once. The branch picks the press
        // feedback by view type: darker text, a tinted image, or a tinted background. After 100 ms
        // it restores the look and navigates back.
        val views = arrayOf(view)
        // Guards against handleBack being called more than once from the delayed runnables.
        var invoked = false

        for (v in views) {
            when (v) {
                is TextView -> {
                    val default = v.currentTextColor
                    v.setTextColor(returnDarkerColor(default))
                    Handler().postDelayed(object : Runnable {
                        override fun run() {
                            v.setTextColor(default)
                            if (!invoked) {
                                router.handleBack()
                                invoked = true
                            }
                        }
                    }, 100)
                }
                is ImageView -> {
                    v.setColorFilter(v.context.color(R.color.black25), PorterDuff.Mode.SRC_ATOP)
                    Handler().postDelayed(object : Runnable {
                        override fun run() {
                            v.colorFilter = null
                            if (!invoked) {
                                router.handleBack()
                                invoked = true
                            }
                        }
                    }, 100)
                }
                else -> {
                    v.background.setColorFilter(v.context.color(R.color.black25), PorterDuff.Mode.SRC_ATOP)
                    Handler().postDelayed(object : Runnable {
                        override fun run() {
                            v.background.setColorFilter(null)
                            if (!invoked) {
                                router.handleBack()
                                invoked = true
                            }
                        }
                    }, 100)
                }
            }
        }
    }

    @OnClick(R.id.leave_demo)
    fun onLeaveDemoClick() {
        // Leaves demo mode by popping back to the controller tagged as the login screen.
        router.popToTag(LoginController.ROUTER_TAG)
    }

    override fun showError(message: String) {
        // No dialog is shown when the controller is not attached to an activity.
        activity?.let { showDialog(message, it) }
    }

    override fun onRecordingClick(recording: Recording?) {
        router.pushController(
            RouterTransaction.with(
                NewPlayerController(recording?.readerId, recording?.recordingId ?: 0L, NewPlayerType.RECORDING))
        )
    }

    override fun initCategories(categories: List<Category>) {
        // Starts with an empty list; the recordings are filled in later through initRecordings.
        adapter = RecordingGridAdapter(
                mutableListOf(),
                this,
                categories
        )
        // Requested only after the adapter exists, because initRecordings calls adapter.update.
        presenter.getRecordings()
        categoriesRecycler.adapter =
                CategoriesAdapter(requireActivity(), categories) {
                    adapter.checkedCategories = it
                    isInFilterMode = it.isNotEmpty()
                    checkedChanged.onNext(it)
                    logEvent(ChildFiltered(it.toString()))
                }
    }

    /**
     * Exposes the subject only as an Observable, so the presenter can subscribe but cannot emit.
     */
    override fun getCheckedChanged(): Observable<List<Int>> = checkedChanged

    override fun log(childViewReaderRecordings: ChildViewReaderRecordings) {
        logEvent(childViewReaderRecordings)
    }
}
