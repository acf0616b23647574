/*
 * Runs the entrance screen for a child profile. It is a Conductor controller that inflates the
 * layout, injects and attaches an MVP presenter, binds views with ButterKnife, starts a twinkle
 * effect on the waterfall view and loops an ambient audio asset while attached. The presenter
 * calls back through the View methods to show the child image, progress, errors and navigation.
 * Taps on settings, the child image and the root decide where to go next. The isBack flag is set
 * before pushing another screen, so that onAttach can tell a return from a fresh entry.
 */
package pl.evririo.soou.me.child.ui.entrance

import android.graphics.PorterDuff
import android.net.Uri
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import bg.renlatec.twinkle.Twinkle
import bg.renlatec.twinkle.twinkle
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder
import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.RouterTransaction
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import javax.inject.Inject
import pl.evririo.soou.me.child.R
import pl.evririo.soou.me.child.app.App
import pl.evririo.soou.me.child.app.ChildLeaveDemo
import pl.evririo.soou.me.child.app.ChildViewEntrance
import pl.evririo.soou.me.child.app.logEvent
import pl.evririo.soou.me.child.lib.ext.color
import pl.evririo.soou.me.child.lib.ext.requireActivity
import pl.evririo.soou.me.child.lib.ext.returnDarkerColor
import pl.evririo.soou.me.child.lib.ext.showDialog
import pl.evririo.soou.me.child.lib.ext.string
import pl.evririo.soou.me.child.ui.childlist.ChildListController
import pl.evririo.soou.me.child.ui.childroom.ChildRoomController
import pl.evririo.soou.me.child.ui.login.LoginController
import pl.evririo.soou.me.child.ui.settings.SettingsAuthenticationDialog
import pl.evririo.soou.me.child.ui.settings.SettingsController

class EntranceController : Controller(), EntranceMVP.View,
    SettingsAuthenticationDialog.SettingsAuthenticationCallbacks {

    // Components
    val component: EntranceComponent by lazy {
        // Built lazily on first access, which happens in onCreateView. It needs the controller to
        // be attached to an activity, because it reads the App component from that activity's
        // application.
        DaggerEntranceComponent.builder()
            .appComponent((activity!!.application as App).component)
            .build()
    }
    @Inject
    lateinit var presenter: EntranceMVP.Presenter

    // Views
    @BindView(R.id.child_image)
    lateinit var childImage: ImageView
    @BindView(R.id.leave_demo)
    lateinit var leaveDemoButton: TextView
    @BindView(R.id.progress_overlay)
    lateinit var progressOverlay: RelativeLayout
    @BindView(R.id.settings_background)
    lateinit var settingsBackground: RelativeLayout
    @BindView(R.id.debug_group)
    lateinit var debugGroup: Group
    @BindView(R.id.waterfall)
    lateinit var waterfall: View
    @BindView(R.id.overlay)
    lateinit var overlay: View

    // Disposables
    lateinit var player: ExoPlayer
    lateinit var twinkle: Twinkle
    /**
     * True only between pushing another screen from here and the next onAttach, which reads it and
     * then clears it.
     */
    private var isBack = false
    private lateinit var unbinder: Unbinder

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        val view = inflater.inflate(R.layout.fragment_entrance, container, false)
        // Injection must come before attachView and any read of presenter.isDemo, and binding must
        // come before leaveDemoButton and waterfall are touched.
        component.inject(this)
        presenter.attachView(this)
        unbinder = ButterKnife.bind(this, view)
        // The leave-demo button is shown only in demo mode.
        leaveDemoButton.visibility = if (!presenter.isDemo) View.GONE else View.VISIBLE
        twinkle = waterfall.twinkle()
        logEvent(ChildViewEntrance)
        return view
    }

    override fun onAttach(view: View) {
        super.onAttach(view)
        presenter.onAttach()
        // On a fresh entry the default child is set. On a return in demo mode the default child is
        // set again. On a return outside demo mode, data is refreshed with false only when a child
        // is selected.
        if (!isBack) {
            presenter.setDefaultChild()
        } else {
            if (!presenter.isDemo) {
                if (presenter.hasSelectedChild()) {
                    presenter.refreshData(false)
                }
            } else presenter.setDefaultChild()
        }
        // Cleared so that an attach not preceded by navigation from this screen takes the
        // fresh-entry path.
        isBack = false
        debugGroup.visibility = View.VISIBLE
        // A new player is created on each attach, and onDetach releases it, so each attach/detach
        // pair owns one instance.
        initAmbientSound()
    }

    override fun onDetach(view: View) {
        player.release()
        presenter.onDetach()
        twinkle.stop()
        super.onDetach(view)
    }

    override fun onDestroyView(view: View) {
        unbinder.unbind()
        super.onDestroyView(view)
    }

    // Actions
    @OnClick(R.id.settings)
    fun onSettingsClick() {
        // The guard keeps the dialog from opening more than once per tap. The array holds only
        // settingsBackground, a RelativeLayout, so the final else branch runs: the background is
        // tinted black25 for 100 ms, then the authentication dialog opens.
        var invoked = false
        for (view in arrayOf<View>(settingsBackground)) {
            if (view is TextView) {
                val oldTextColor = view.currentTextColor
                view.setTextColor(returnDarkerColor(view.currentTextColor))
                Handler().postDelayed({
                    view.setTextColor(oldTextColor)
                    if (!invoked) {
                        SettingsAuthenticationDialog().also {
                            it.callbacks = this
                            // The tag identifies the dialog in the fragment manager. The dialog
                            // reports back through onSuccess or onError.
                            it.show(requireActivity().supportFragmentManager, SETTINGS_AUTHENTICATION_DIALOG)
                        }
                        invoked = true
                    }
                }, 100)
            } else if (view is ImageView) {
                view.setColorFilter(color(view.context, R.color.black25), PorterDuff.Mode.SRC_ATOP)
                Handler().postDelayed({
                    view.colorFilter = null
                    if (!invoked) {
                        SettingsAuthenticationDialog().also {
                            it.callbacks = this
                            it.show(requireActivity().supportFragmentManager, SETTINGS_AUTHENTICATION_DIALOG)
                        }
                        invoked = true
                    }
                }, 100)
            } else {
                view.background.setColorFilter(
                        color(view.context, R.color.black25),
                        PorterDuff.Mode.SRC_ATOP
                )
                Handler().postDelayed({
                    view.background.colorFilter = null
                    if (!invoked) {
                        SettingsAuthenticationDialog().also {
                            it.callbacks = this
                            it.show(requireActivity().supportFragmentManager, SETTINGS_AUTHENTICATION_DIALOG)
                        }
                        invoked = true
                    }
                }, 100)
            }
        }
    }

    /**
     * Giving the progress overlay a click handler makes it clickable, so taps on it are consumed
     * while it is visible instead of reaching the root's handler.
     */
    @OnClick(R.id.progress_overlay)
    fun onOverlayClick() {
    }

    @OnClick(R.id.root)
    fun onRootClick() {
        // Taps do nothing until a child is selected. Otherwise the twinkle stops and isBack is set
        // before the child room is pushed with the selected child's gender.
        if (presenter.hasSelectedChild()) {
            twinkle.stop()
            isBack = true
            router.pushController(
                    RouterTransaction.with(ChildRoomController(presenter.getSelectedChild().gender)))
        }
    }

    @OnClick(R.id.child_image)
    fun onChildImageClick(view : View) {
        var invoked = false
        // The clicked view is child_image, bound as an ImageView, so the ImageView branch runs: it
        // is tinted for 100 ms, then demo mode opens the child list and normal mode refreshes with
        // true if a child is selected.
        for (view in arrayOf(view)) {
            if (view is TextView) {
                val oldTextColor = view.currentTextColor
                view.setTextColor(returnDarkerColor(view.currentTextColor))
                Handler().postDelayed({
                    view.setTextColor(oldTextColor)
                    if (!invoked) {
                        isBack = true
                        if (presenter.isDemo) {
                            navigateToSelectChild()
                        } else if (presenter.hasSelectedChild()){
                            presenter.refreshData(true)
                        }
                        invoked = true
                    }
                }, 100)
            } else if (view is ImageView) {
                view.setColorFilter(color(view.context, R.color.black25), PorterDuff.Mode.SRC_ATOP)
                Handler().postDelayed({
                    view.colorFilter = null
                    if (!invoked) {
                        isBack = true
                        if (presenter.isDemo) {
                            navigateToSelectChild()
                        } else if (presenter.hasSelectedChild()){
                            presenter.refreshData(true)
                        }
                        invoked = true
                    }
                }, 100)
            } else {
                view.background.setColorFilter(
                        color(view.context, R.color.black25),
                        PorterDuff.Mode.SRC_ATOP
                )
                Handler().postDelayed({
                    view.background.colorFilter = null
                    if (!invoked) {
                        isBack = true
                        if (presenter.isDemo) {
                            navigateToSelectChild()
                        } else if (presenter.hasSelectedChild()){
                            presenter.refreshData(true)
                        }
                        invoked = true
                    }
                }, 100)
            }
        }
    }

    /**
     * Pushes the child list on top of this screen. The back stack keeps this controller, so
     * onAttach runs again on return.
     */
    override fun navigateToSelectChild() {
        router.pushController(RouterTransaction.with(ChildListController()))
    }

    @OnClick(R.id.leave_demo)
    fun onLeaveDemoClick() {
        logEvent(ChildLeaveDemo)
        // Pops everything above the login controller's tag, so the user leaves the demo and
        // returns to login.
        router.popToTag(LoginController.ROUTER_TAG)
    }

    // Shows Views
    override fun initChildImage(photo : String?) {
        // The photo is cropped to a circle, and the question-mark drawable shows while it loads.
        Glide.with(childImage)
                .load(photo)
                .apply(RequestOptions()
                        .circleCrop()
                        .placeholder(R.drawable.question_mark))
                .into(childImage)
    }

    // Player
    private fun initAmbientSound() {
        // If the controller is not attached to an activity, no player is created.
        val activity = activity ?: return
        // The user agent string is built from the app name.
        val dataSourceFactory = DefaultDataSourceFactory(applicationContext!!,
                Util.getUserAgent(applicationContext!!, requireActivity().getString(R.string.app_name)))

        // Plays the entrance.m4a file bundled in the app's assets.
        val mediaSource: MediaSource = ProgressiveMediaSource.Factory(dataSourceFactory)
                .createMediaSource(Uri.parse("file:///android_asset/entrance.m4a"))

        player = ExoPlayerFactory.newSimpleInstance(activity)
        player.prepare(mediaSource)
        // Loops the track forever and starts playback as soon as it is prepared.
        player.repeatMode = Player.REPEAT_MODE_ALL
        player.playWhenReady = true
    }

    // Callbacks
    override fun onSuccess() {
        // After a successful settings check, isBack is set so that the return from settings takes
        // the refresh path in onAttach.
        isBack = true
        router.pushController(RouterTransaction.with(SettingsController()))
    }

    override fun onError() {
        // A failed settings check only shows a wrong-answer dialog and stays on this screen.
        showDialog(requireActivity().string(R.string.wrong_answer), requireActivity())
    }

    // Shows Progress
    override fun showProgress() {
        // While the overlay is visible it covers the screen and swallows taps, as described at
        // onOverlayClick.
        progressOverlay.visibility = View.VISIBLE
    }

    override fun hideProgress() {
        progressOverlay.visibility = View.GONE
    }

    // Errors
    override fun showError(message: String) {
        // If the controller is detached from its activity, the error dialog is skipped.
        activity?.let { activity ->
            showDialog(message, activity)
        }
    }

    companion object {
        /**
         * Tag used to show the settings authentication dialog in the fragment manager.
         */
        const val SETTINGS_AUTHENTICATION_DIALOG = "SETTINGS_AUTHENTICATION_DIALOG"
    }
}
