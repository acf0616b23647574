/*
 * Shows the screen for picking a reader: round photos of the selected child and reader, a
 * two-column grid of reader tiles, and buttons to go back or leave demo mode. On creation it
 * injects its presenter through a lazily built component, attaches itself, binds views, then fills
 * the headers and the grid. Lifecycle attach and detach are passed on to the presenter. Tapping a
 * tile clears the stored reader, refreshes the reader photo and pushes the books screen.
 */
package pl.evririo.soou.me.child.ui.lectorlist

import android.graphics.PorterDuff
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.RouterTransaction
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import javax.inject.Inject

import pl.evririo.soou.me.child.R
import pl.evririo.soou.me.child.app.App
import pl.evririo.soou.me.child.lib.ext.color
import pl.evririo.soou.me.child.lib.ext.returnDarkerColor
import pl.evririo.soou.me.child.ui.books.BooksController
import pl.evririo.soou.me.child.ui.login.LoginController

class LectorListController : Controller(), LectorListMVP.View, LectorGridAdapter.OnLectorClickListener {
    @BindView(R.id.recycler) lateinit var recycler: RecyclerView
    @BindView(R.id.child_image) lateinit var childImage: ImageView
    @BindView(R.id.reader_image) lateinit var lectorImage: ImageView
    @BindView(R.id.leave_demo) lateinit var leaveDemoButton: TextView

    @Inject lateinit var presenter: LectorListMVP.Presenter

    lateinit var adapter: LectorGridAdapter

    /**
     * Built once, on first access, from the app-wide component; activity!! throws if the
     * controller has no activity at that moment.
     */
    val component by lazy {
        DaggerLectorListComponent.builder()
                .appComponent((activity!!.application as App).component)
                .build()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        val view = inflater.inflate(R.layout.fragment_lector_list, container, false)
        // Injection comes first because attachView and every later presenter call read the
        // lateinit presenter.
        component.inject(this)
        presenter.attachView(this)
        // Binding must come before the next three steps, which all touch lateinit views and would
        // throw if unbound.
        ButterKnife.bind(this, view)
        leaveDemoButton.visibility = if (presenter.isDemo()) View.VISIBLE else View.GONE
        initHeaderImages()
        initLectorRecycler()
        return view
    }

    override fun onAttach(view: View) {
        super.onAttach(view)
        presenter.onAttach()
    }

    override fun onDetach(view: View) {
        presenter.onDetach()
        super.onDetach(view)
    }

    /**
     * getSelectedChild throws when no child is stored. The reader photo may be null, and then
     * Glide shows the question-mark placeholder.
     */
    private fun initHeaderImages() {
        Glide.with(childImage)
                .load(presenter.getSelectedChild().photo)
                .apply(RequestOptions().circleCrop())
                .into(childImage)
        Glide.with(lectorImage)
                .load(presenter.getSelectedReader()?.photo)
                .apply(RequestOptions().placeholder(R.drawable.question_mark).circleCrop())
                .into(lectorImage)
    }

    private fun initLectorRecycler() {
        // Two columns scrolling vertically; tiles keep their own heights instead of lining up in
        // rows.
        recycler.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        // A fixed list of ten tiles, each with a background drawable, a label and an example
        // picture; taps reach onLectorClick through the listener argument.
        adapter = LectorGridAdapter(listOf(
                LectorGridItem(R.drawable.lector_list_item_magenta, "Mama", R.drawable.lector_example_1),
                LectorGridItem(R.drawable.lector_list_item_magenta, "", R.drawable.lector_example_1),
                LectorGridItem(R.drawable.lector_list_item_blue, "Tata", R.drawable.lector_example_2),
                LectorGridItem(R.drawable.lector_list_item_orange, "Dziadek", R.drawable.lector_example_3),
                LectorGridItem(R.drawable.lector_list_item_magenta, "Mama", R.drawable.lector_example_1),
                LectorGridItem(R.drawable.lector_list_item_blue, "Tata", R.drawable.lector_example_2),
                LectorGridItem(R.drawable.lector_list_item_orange, "Dziadek", R.drawable.lector_example_3),
                LectorGridItem(R.drawable.lector_list_item_magenta, "Mama", R.drawable.lector_example_1),
                LectorGridItem(R.drawable.lector_list_item_blue, "Tata", R.drawable.lector_example_2),
                LectorGridItem(R.drawable.lector_list_item_orange, "Dziadek", R.drawable.lector_example_3)
        ), this)
        recycler.adapter = adapter
    }

    // Briefly darkens the pressed view, then restores it and navigates back once
    @OnClick(R.id.back)
    fun onBack(view: View) {
        // Shared by the posted callbacks so router.handleBack runs at most once; the loop only
        // covers the clicked view.
        var onceGuard = false
        for (v in arrayOf(view)) {
            when (v) {
                is TextView -> {
                    // The original colour is kept so the delayed callback can restore it after 100
                    // ms.
                    val textColor = v.currentTextColor
                    v.setTextColor(returnDarkerColor(textColor))
                    Handler().postDelayed({
                        v.setTextColor(textColor)
                        if (!onceGuard) {
                            router.handleBack()
                            onceGuard = true
                        }
                    }, 100)
                }
                is ImageView -> {
                    // Images get a translucent black overlay instead of a text tint, and it is
                    // cleared when the delay ends.
                    v.setColorFilter(v.context.color(R.color.black25), PorterDuff.Mode.SRC_ATOP)
                    Handler().postDelayed({
                        v.setColorFilter(null)
                        if (!onceGuard) {
                            router.handleBack()
                            onceGuard = true
                        }
                    }, 100)
                }
                else -> {
                    // Other views tint their background drawable the same way.
                    v.background.setColorFilter(v.context.color(R.color.black25), PorterDuff.Mode.SRC_ATOP)
                    Handler().postDelayed({
                        v.background.setColorFilter(null)
                        if (!onceGuard) {
                            router.handleBack()
                            onceGuard = true
                        }
                    }, 100)
                }
            }
        }
    }

    @OnClick(R.id.leave_demo)
    fun onLeaveDemoClick() {
        // Pops every controller above the one tagged as login, returning there in one step.
        router.popToTag(LoginController.ROUTER_TAG)
    }

    override fun onLectorClick(lectorGridItem: LectorGridItem) {
        // The stored reader is set to null, not taken from lectorGridItem, so the reload below
        // gets a null photo and shows the placeholder.
        presenter.setSelectedReader(null)
        Glide.with(lectorImage)
                .load(presenter.getSelectedReader()?.photo)
                .apply(RequestOptions().placeholder(R.drawable.question_mark).circleCrop())
                .into(lectorImage)
        // The books screen goes on top, and this one stays on the back stack.
        router.pushController(RouterTransaction.with(BooksController()))
    }
}
