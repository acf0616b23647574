/*
 * Shows a child's books and recordings in a two-column staggered grid, with a horizontal row of
 * categories above it that filters the grid. Each attach resets the first-load flag and asks the
 * presenter for categories. initCategories then builds the grid adapter and requests books, and
 * initBooksAndRecordings merges the lists it receives. It installs the grid on the first load and
 * otherwise updates it, filtered by the checked categories. Tapping an item stores its reader with
 * the presenter and pushes a player controller for that book or recording.
 */
package pl.evririo.soou.me.child.ui.books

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

import javax.inject.Inject

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper

import pl.evririo.soou.me.child.R
import pl.evririo.soou.me.child.app.App
import pl.evririo.soou.me.child.app.ChildFiltered
import pl.evririo.soou.me.child.app.ChildViewBooksAndRecordings
import pl.evririo.soou.me.child.app.logEvent
import pl.evririo.soou.me.child.database.entities.Book
import pl.evririo.soou.me.child.database.entities.BookOrRecording
import pl.evririo.soou.me.child.database.entities.Category
import pl.evririo.soou.me.child.database.entities.Reader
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
import pl.evririo.soou.me.child.ui.recordings.CategoriesAdapter

class BooksController : Controller(), BooksMVP.View, BookGridAdapter.OnBookClickListener {

    @BindView(R.id.recycler)
    lateinit var recycler: RecyclerView
    @BindView(R.id.refresh)
    lateinit var refresh: SwipeRefreshLayout
    @BindView(R.id.child_image)
    lateinit var childImage: ImageView
    @BindView(R.id.categories_recycler)
    lateinit var categoriesRecycler: RecyclerView
    @BindView(R.id.leave_demo)
    lateinit var leaveDemoButton: TextView
    @Inject
    lateinit var presenter: BooksMVP.Presenter

    /**
     * True until a list has been shown since the last attach. It decides whether
     * initBooksAndRecordings sets the layout manager and adapter, or only updates the adapter's
     * items.
     */
    var isFirstLoad = true
    /**
     * True while at least one category is checked. It turns on filtering and makes pull-to-refresh
     * call getBooks instead of refreshData. It is cleared on detach.
     */
    private var isInFilterMode = false

    /**
     * Built on first access, which is in onCreateView. activity!! throws if the controller has no
     * activity at that moment.
     */
    val component: BooksComponent by lazy {
        DaggerBooksComponent
            .builder()
            .appComponent((activity!!.application as App).component)
            .build()
    }

    /**
     * Assigned only in initCategories. initBooksAndRecordings and the category callback read it,
     * so categories must arrive before any book list.
     */
    lateinit var adapter: BookGridAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup
    ): View {

        val view: View = inflater.inflate(R.layout.fragment_books, container, false)

        // Injection must come before attachView, because presenter is a lateinit field filled by
        // this call.
        component.inject(this)
        presenter.attachView(this)

        // Binds every @BindView field, so it must run before any of those views is touched below.
        ButterKnife.bind(this, view)

        // The leave-demo button is only visible in demo mode.
        leaveDemoButton.visibility = if (presenter.isDemo()) View.VISIBLE else View.GONE

        categoriesRecycler.layoutManager = LinearLayoutManager(requireActivity(), RecyclerView.HORIZONTAL, false)

        OverScrollDecoratorHelper.setUpOverScroll(categoriesRecycler, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL)

        initHeaderImages()
        initRefresh()
        addRecyclerItemDecorator()

        return view
    }

    /**
     * Passes separate pixel offsets for the first row and for later rows, both read from dimension
     * resources.
     */
    private fun addRecyclerItemDecorator() {
        recycler.addItemDecoration(
            ShelfSpacesItemDecoration(
                activity!!.dimen(R.dimen.books_grid_first_row_offset).toInt(),
                activity!!.dimen(R.dimen.books_grid_other_rows_offset).toInt()
            )
        )
    }

    override fun onAttach(view: View) {
        super.onAttach(view)
        // Resetting here makes the next list reinstall the layout manager and adapter after every
        // reattach.
        isFirstLoad = true
        presenter.onAttach()
        presenter.getCategories()
    }

    override fun onDetach(view: View) {
        presenter.onDetach()
        isInFilterMode = false
        super.onDetach(view)
    }

    private fun initRefresh() {
        // In demo mode the spinner stops at once and nothing is loaded. Otherwise the spinner
        // stays until initBooksAndRecordings clears it.
        refresh.setOnRefreshListener {
            if (presenter.isDemo()) {
                refresh.isRefreshing = false
            } else {
                if (isInFilterMode) {
                    presenter.getBooks()
                } else {
                    presenter.refreshData()
                }
            }
        }
    }

    private fun initHeaderImages() {
        // Loads the selected child's photo into the header, cropped to a circle.
        Glide.with(childImage)
            .load(presenter.getSelectedChild().photo)
            .apply(RequestOptions().circleCrop())
            .into(childImage)
    }

    override fun initBooksAndRecordings(
        books: List<Triple<Book, Reader?, Int>>,
        recordings: List<Triple<Recording, Reader?, Int>>
    ) {

        // Entries are nullable so a null placeholder can pad the grid. Books come first, then
        // recordings.
        val booksOrRecordings = mutableListOf<Triple<BookOrRecording, Reader?, Int>?>()

        booksOrRecordings.addAll(books)
        booksOrRecordings.addAll(recordings)

        // Example: 3 books and 2 recordings give 5 entries, so one null is added for 6 cells in 3
        // rows.
        if (isFirstLoad) {
            recycler.layoutManager =
                StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)

            // Pad to an even count so the two-column grid stays filled
            if (booksOrRecordings.size % 2 != 0) {
                booksOrRecordings.add(null)
            }

            adapter.update(booksOrRecordings)

            recycler.adapter = adapter
        } else {

            // An item is kept when its categoriesIds share at least one id with checkedCategories.
            // Example: with {2} checked, a book in [1, 2] is kept and a recording in [3] is
            // dropped. A null entry fails both casts and stays included. Outside filter mode every
            // item is kept.
            val filteredItems = mutableListOf<Triple<BookOrRecording, Reader?, Int>?>()

            booksOrRecordings.forEach { bookOrRecording ->

                var isIncluded = true

                if (isInFilterMode) {

                    (bookOrRecording?.first as? Book)?.let { book ->
                        isIncluded =
                            book.categoriesIds.intersect(adapter.checkedCategories)
                                .isNotEmpty()
                    }

                    (bookOrRecording?.first as? Recording)?.let { recording ->
                        isIncluded =
                            recording.categoriesIds.intersect(adapter.checkedCategories)
                                .isNotEmpty()
                    }
                }

                if (isIncluded) {
                    filteredItems.add(bookOrRecording)
                }
            }

            // The filtered list is padded again, because filtering can leave an odd count.
            if (filteredItems.size % 2 != 0) {
                filteredItems.add(null)
            }

            adapter.update(filteredItems)
        }

        // Ends a pull-to-refresh spinner, whichever path produced the list.
        refresh.isRefreshing = false
        isFirstLoad = false
    }

    override fun initCategories(categories: List<Category>) {

        // The adapter starts with no items. The first list arrives through initBooksAndRecordings
        // after the getBooks request below.
        adapter = BookGridAdapter(mutableListOf(), false, this, categories)

        presenter.getBooks()

        // The callback receives the current set of checked categories. An empty set leaves filter
        // mode, so the next list is shown unfiltered. Each change is logged with the set's string
        // form.
        categoriesRecycler.adapter = CategoriesAdapter(requireActivity(), categories) {

            adapter.checkedCategories = it

            isInFilterMode = it.isNotEmpty()

            presenter.getBooks()

            logEvent(ChildFiltered(it.toString()))

        }
    }

    @OnClick(R.id.leave_demo)
    fun onLeaveDemoClick() {
        // This returns to the login controller in the back stack.
        router.popToTag(LoginController.ROUTER_TAG)
    }

    @OnClick(R.id.back)
    fun onBack(view: View) {

        // Set once router.handleBack runs, so the delayed action navigates back at most once.
        var isClicked = false

        // Show a short pressed state, then go back once
        listOf(view).forEach { clickedView ->

            when (clickedView) {
                is TextView -> {

                    val textColor = clickedView.currentTextColor

                    clickedView.setTextColor(returnDarkerColor(textColor))

                    // The no-argument Handler posts to the looper of the calling thread, which is
                    // the UI thread for a click.
                    Handler().postDelayed({
                        clickedView.setTextColor(textColor)
                        if (!isClicked) {
                            router.handleBack()
                            isClicked = true
                        }
                    }, 100)
                }
                is ImageView -> {
                    clickedView.setColorFilter(
                        color(clickedView.context, R.color.black25),
                        android.graphics.PorterDuff.Mode.SRC_ATOP
                    )
                    Handler().postDelayed({
                        clickedView.colorFilter = null
                        if (!isClicked) {
                            router.handleBack()
                            isClicked = true
                        }
                    }, 100)
                }
                else -> {
                    // Views that are neither text nor images get the tint on their background
                    // drawable.
                    clickedView.background.setColorFilter(
                        color(clickedView.context, R.color.black25),
                        android.graphics.PorterDuff.Mode.SRC_ATOP
                    )
                    Handler().postDelayed({
                        clickedView.background.colorFilter = null
                        if (!isClicked) {
                            router.handleBack()
                            isClicked = true
                        }
                    }, 100)
                }
            }
        }
    }

    override fun showError(message: String) {
        // The dialog is shown only while the controller still has an activity.
        activity?.let { showDialog(message, it) }
    }

    override fun onBookClick(bookGridItem: Triple<BookOrRecording, Reader?, Int>) {

        // The reader may be null, and it is passed to the presenter unchanged.
        presenter.setReader(bookGridItem.second)

        router.pushController(
            RouterTransaction.with(
                NewPlayerController(
                    bookGridItem.second?.readerId,
                    bookGridItem.first.let {
                        // Anything that is not a Book is cast to Recording to get its id.
                        when (it) {
                            is Book -> it.bookId
                            else -> (it as Recording).recordingId
                        }
                    },
                    bookGridItem.first.let {
                        // The player type follows the same Book-or-else split as the id above.
                        when (it) {
                            is Book -> NewPlayerType.BOOK
                            else -> NewPlayerType.RECORDING
                        }
                    }
                )
            )
        )
    }

    override fun log(childViewBooksAndRecordings: ChildViewBooksAndRecordings) {
        // Forwards the presenter's view event to the analytics log.
        logEvent(childViewBooksAndRecordings)
    }
}
