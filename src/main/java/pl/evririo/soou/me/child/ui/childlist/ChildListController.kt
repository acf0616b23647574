/*
 * Shows the children stored in the database in a two-column staggered grid and passes a tapped
 * child to the presenter. The presenter saves that child and then calls backToEntrance, which
 * closes this screen. onCreateView has to build the Dagger component, inject, attach the presenter
 * and bind the views, in that order, before anything else runs. Each time the view is attached,
 * onAttach asks for the children again, and they arrive on the main thread through initChildList.
 * A back button and a leave-demo button, shown only in demo mode, take the user out of the screen.
 */
package pl.evririo.soou.me.child.ui.childlist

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
import javax.inject.Inject
import pl.evririo.soou.me.child.R
import pl.evririo.soou.me.child.app.App
import pl.evririo.soou.me.child.app.ChildChildChoosen
import pl.evririo.soou.me.child.app.ChildViewChildChoose
import pl.evririo.soou.me.child.app.logEvent
import pl.evririo.soou.me.child.database.entities.Child
import pl.evririo.soou.me.child.lib.ext.color
import pl.evririo.soou.me.child.lib.ext.returnDarkerColor
import pl.evririo.soou.me.child.network.responses.Gender
import pl.evririo.soou.me.child.ui.login.LoginController

class ChildListController: Controller(), ChildListMVP.View, ChildGridAdapter.OnChildClickListener {

    @Inject
    lateinit var presenter: ChildListMVP.Presenter

    @BindView(R.id.recycler)
    lateinit var recycler: RecyclerView

    @BindView(R.id.leave_demo)
    lateinit var leaveDemoButton: TextView

    /**
     * Lazy, so it is built on first use in onCreateView, when the activity is present; the
     * activity!! cast throws if it is not.
     */
    val component: ChildListComponent by lazy {
        DaggerChildListComponent.builder()
                .appComponent((activity!!.application as App).component)
                .build()
    }
    /**
     * Assigned only in initChildList, so it can be read only after the children have loaded.
     */
    lateinit var adapter: ChildGridAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        logEvent(ChildViewChildChoose)
        val view = inflater.inflate(R.layout.fragment_child_list, container, false)
        component.inject(this)

        presenter.attachView(this)
        // Binding has to run before leaveDemoButton is read below, or the lateinit throws.
        ButterKnife.bind(this, view)

        leaveDemoButton.visibility = if (presenter.isDemo())
            View.VISIBLE
        else
            View.GONE

        return view
    }

    override fun onAttach(view: View) {
        super.onAttach(view)
        presenter.onAttach()
        // Runs on every attach, so each reattach reloads the list and rebuilds the grid.
        presenter.getChildren()
    }

    override fun onDetach(view: View) {
        presenter.onDetach()
        super.onDetach(view)
    }

    override fun initChildList(children: List<Child>) {
        // With children A, B, C, the adapter gets A, placeholder, B, C; a new layout manager and
        // adapter replace the old ones on every call.
        val list = children.toMutableList()
        // Extra placeholder entry in the second grid slot; an empty list has no second slot
        if (list.isNotEmpty()) list.add(1, Child(0L,  "", null, "", Gender.MALE, null, true))
        val layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        recycler.layoutManager = layoutManager
        adapter = ChildGridAdapter(list, this)
        recycler.adapter = adapter
    }

    /**
     * Darkens the pressed view for 100 ms as press feedback, then restores it and navigates back.
     */
    @OnClick(R.id.back)
    fun onBack(view: View) {
        // Only the first finished press effect triggers back navigation
        var handleBack = false
        arrayOf(view).forEach {
            when(it) {
                is TextView -> {
                    // The original color is kept so the delayed callback can restore it.
                    val originalColor = it.currentTextColor
                    it.setTextColor(returnDarkerColor(originalColor))
                    Handler().postDelayed({
                        it.setTextColor(originalColor)
                        if (!handleBack){
                            router.handleBack()
                            handleBack = true
                        }
                    }, 100)
                }
                is ImageView -> {
                    // An ImageView is tinted through its own color filter; other non-text views
                    // are tinted through their background instead.
                    it.setColorFilter(it.context.color(R.color.black25), PorterDuff.Mode.SRC_ATOP)
                    Handler().postDelayed({
                        it.colorFilter = null
                        if (!handleBack) {
                            router.handleBack()
                            handleBack = true
                        }
                    }, 100)
                }
                else -> {
                    it.background.setColorFilter(it.context.color(R.color.black25), PorterDuff.Mode.SRC_ATOP)
                    Handler().postDelayed({
                        it.background.colorFilter = null
                        if (!handleBack){
                            router.handleBack()
                            handleBack = true
                        }
                    }, 100)
                }
            }
        }
    }

    @OnClick(R.id.leave_demo)
    fun onLeaveDemoClick() {
        // Pops the back stack down to the controller registered under LoginController.ROUTER_TAG.
        router.popToTag(LoginController.ROUTER_TAG)
    }

    override fun onChildClick(child: Child) {
        // The presenter saves the child and calls backToEntrance, so this screen is popped before
        // the event is logged.
        presenter.setSelectedChild(child)
        logEvent(ChildChildChoosen(child.childId.toInt()))
    }

    override fun backToEntrance() {
        router.popCurrentController()
    }

}
