/*
 * Shows a child's room screen whose background, lamp and toy frame depend on the child's gender,
 * the hour and the screen orientation, with up to eight reader photos, a pulsing book and a back
 * button. It is a Conductor controller acting as the MVP view, and its Dagger-injected presenter
 * is attached in onCreateView, which also reads the gender from the args and the orientation from
 * the configuration. Each onAttach works out day or night, then either loads readers and draws the
 * room or asks the presenter to refresh, depending on the isBack flag that the navigation clicks
 * set. Every tap darkens the tapped view for 100 ms before it acts.
 */
package pl.evririo.soou.me.child.ui.childroom

import android.animation.AnimatorSet
import android.content.res.Configuration.ORIENTATION_LANDSCAPE
import android.graphics.PorterDuff
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import butterknife.BindView
import butterknife.BindViews
import butterknife.ButterKnife
import butterknife.OnClick

import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.RouterTransaction
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import java.util.Calendar

import javax.inject.Inject

import pl.evririo.soou.me.child.R
import pl.evririo.soou.me.child.app.App
import pl.evririo.soou.me.child.app.ChildViewChildRoom
import pl.evririo.soou.me.child.app.logEvent
import pl.evririo.soou.me.child.database.entities.Reader
import pl.evririo.soou.me.child.lib.ext.color
import pl.evririo.soou.me.child.lib.ext.drawable
import pl.evririo.soou.me.child.lib.ext.pulse
import pl.evririo.soou.me.child.lib.ext.returnDarkerColor
import pl.evririo.soou.me.child.lib.ext.showDialog
import pl.evririo.soou.me.child.lib.ui.BundleBuilder
import pl.evririo.soou.me.child.network.responses.Gender
import pl.evririo.soou.me.child.network.responses.Gender.FEMALE
import pl.evririo.soou.me.child.network.responses.Gender.MALE
import pl.evririo.soou.me.child.ui.books.BooksController
import pl.evririo.soou.me.child.ui.login.LoginController
import pl.evririo.soou.me.child.ui.recordings.RecordingsController

/**
 * Conductor rebuilds the controller through this Bundle constructor, so the args must always hold
 * a Gender under GENDER because onCreateView casts it without a check.
 */
class ChildRoomController(args: Bundle) : Controller(args), ChildRoomMVP.View {

    companion object {
        const val GENDER = "GENDER"

        /**
         * Day/night and orientation share the same two Boolean values, so isDay and isLandscape
         * can be used directly as map keys; for example Triple(FEMALE, true, false) selects the
         * female day portrait background.
         */
        const val NIGHT = false
        const val DAY = true
        const val PORTRAIT = false
        const val LANDSCAPE = true

        //MAP BACKGROUND KEY: GENDER_TYPE AND DAY SECTION AND LANDSCAPE SECTION
        val backgroundResMap = mapOf(
                Triple(MALE, DAY, PORTRAIT) to R.drawable.child_room_male_day_portrait_background,
                Triple(MALE, DAY, LANDSCAPE) to R.drawable.child_room_male_day_landscape_background,
                Triple(MALE, NIGHT, PORTRAIT) to R.drawable.child_room_male_night_portrait_background,
                Triple(MALE, NIGHT, LANDSCAPE) to R.drawable.child_room_male_night_landscape_background,
                Triple(FEMALE, DAY, PORTRAIT) to R.drawable.child_room_female_day_portrait_background,
                Triple(FEMALE, DAY, LANDSCAPE) to R.drawable.child_room_female_day_landscape_background,
                Triple(FEMALE, NIGHT, PORTRAIT) to R.drawable.child_room_female_night_portrait_background,
                Triple(FEMALE, NIGHT, LANDSCAPE) to R.drawable.child_room_female_night_landscape_background
        )

        /**
         * `MALE to DAY to X` parses as (MALE to DAY) to X, so each key is a Pair of gender and day
         * flag; both genders map to the same two drawables, so only the day flag changes the
         * result.
         */
        val lightMap = mapOf(
                MALE to DAY to R.drawable.child_room_light_day,
                MALE to NIGHT to R.drawable.child_room_light_night,
                FEMALE to DAY to R.drawable.child_room_light_day,
                FEMALE to NIGHT to R.drawable.child_room_light_night
        )
    }

    @BindView(R.id.progress_overlay)
    lateinit var progressOverlay: RelativeLayout
    /**
     * Slot order follows relation_image_1 to relation_image_8, and a slot's position in this list
     * is the reader index that onPickReader passes to the presenter.
     */
    @BindViews(R.id.relation_image_1, R.id.relation_image_2, R.id.relation_image_3, R.id.relation_image_4, R.id.relation_image_5, R.id.relation_image_6, R.id.relation_image_7, R.id.relation_image_8)
    lateinit var relationList: List<@JvmSuppressWildcards ImageView>
    @BindView(R.id.child_image)
    lateinit var childImage: ImageView
    @BindView(R.id.book)
    lateinit var book: View
    @BindView(R.id.toy_image)
    lateinit var toyImage: ImageView
    @BindView(R.id.toy_frame)
    lateinit var toyFrame: ImageView
    @BindView(R.id.background)
    lateinit var background: ImageView
    @BindView(R.id.light)
    lateinit var light: ImageView
    @BindView(R.id.leave_demo)
    lateinit var leaveDemoButton: TextView
    /**
     * Built on first use, which is in onCreateView; activity must be non-null then or the !!
     * throws.
     */
    val component by lazy {
        DaggerChildRoomComponent.builder()
                .appComponent((activity!!.application as App).component)
                .build()
    }
    @Inject
    lateinit var presenter: ChildRoomMVP.Presenter
    /**
     * Assigned in initBookPulse on each initChildRoom and cancelled in onDetach.
     */
    lateinit var bookPulse: AnimatorSet
    /**
     * Recomputed on every onAttach from the current hour.
     */
    var isDay: Boolean = false
    /**
     * Set when the user leaves through a reader, the book or recordings; onAttach reads it and
     * then clears it, so the next attach can tell a return from a first visit.
     */
    private var isBack: Boolean = false
    var isLandscape: Boolean = false
    /**
     * Placeholder only: onCreateView overwrites it from the args.
     */
    var gender: Gender = MALE


    /**
     * Puts the gender into the args Bundle so the value survives when Conductor recreates the
     * controller.
     */
    constructor(gender: Gender) : this(BundleBuilder(Bundle()).putSerializable(GENDER, gender).build())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        val view = inflater.inflate(R.layout.fragment_child_room, container, false)
        // Injection must come before attachView because presenter is a lateinit field filled by
        // inject, and ButterKnife must bind before leaveDemoButton is read.
        component.inject(this)
        presenter.attachView(this)
        ButterKnife.bind(this, view)

        leaveDemoButton.visibility = if (presenter.isDemo()) VISIBLE else GONE

        // If GENDER is missing, the null result cast to non-null Gender throws.
        gender = args.getSerializable(GENDER) as Gender

        //INFO determine orientation
        val r = resources
        // When resources or configuration is missing, the room falls back to portrait.
        if (r == null) {
            isLandscape = PORTRAIT

        } else {
            val c = r.configuration
            if (c == null) {
                isLandscape = PORTRAIT
            } else if (c.orientation == ORIENTATION_LANDSCAPE) {
                isLandscape = LANDSCAPE
            } else {
                isLandscape = PORTRAIT
            }
        }

        return view
    }

    override fun onAttach(view: View) {
        super.onAttach(view)
        presenter.onAttach()

        //INFO determine day or night
        val hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        // The range is inclusive, so 17:59 counts as day while 18:00 and 5:59 count as night.
        isDay = hour in 6..17 //6-17

        // First visit: load readers and draw the room. On return, a non-demo session only asks the
        // presenter to refresh, while demo mode reloads just as on a first visit.
        if (!isBack) {
            presenter.getReaders()
            initChildRoom()

        } else {
            if (!presenter.isDemo()) {
                presenter.refreshData()
            } else {
                presenter.getReaders()
                initChildRoom()
            }
        }

        // Cleared so that a later attach without a new navigation click is treated as a first
        // visit.
        isBack = false
    }

    /**
     * Also called by the presenter through the MVP view; it rebuilds the book pulse, which
     * onDetach later cancels.
     */
    override fun initChildRoom() {
        //set child image
        initChildImage()
        //set toy image and background
        initToyImage()
        //set book pulse
        initBookPulse()
        //set background
        initBackground()
        //set light
        initLight()
    }

    /**
     * The presenter is detached before the animation stops, and the super call runs last.
     */
    override fun onDetach(view: View) {
        presenter.onDetach()
        bookPulse.cancel()
        super.onDetach(view)
    }

    /**
     * Gives press feedback, then calls router.handleBack after 100 ms; the local invoked flag
     * stops the posted action from running twice within one click.
     */
    @OnClick(R.id.back)
    fun onBack(view: View) {
        view.apply {
            var invoked = false
            when (this) {
                is TextView -> {
                    // The original text colour is saved so the delayed action can restore it after
                    // darkening.
                    val currentTextColor = this.currentTextColor
                    this.setTextColor(returnDarkerColor(currentTextColor))
                    Handler().postDelayed({
                        this.setTextColor(currentTextColor)
                        if (!invoked) {
                            router.handleBack()
                            invoked = true
                        }
                    }, 100)
                }
                is ImageView -> {
                    // SRC_ATOP tints only the image's drawn pixels with the black25 colour until
                    // the filter is cleared 100 ms later.
                    this.setColorFilter(color(this.context, R.color.black25), PorterDuff.Mode.SRC_ATOP)
                    Handler().postDelayed({
                        this.setColorFilter(null)
                        if (!invoked) {
                            router.handleBack()
                            invoked = true
                        }
                    }, 100)
                }
                else -> {
                    // For views that are neither text nor image, the tint goes on the background
                    // drawable.
                    this.background.setColorFilter(color(this.context, R.color.black25), PorterDuff.Mode.SRC_ATOP)
                    Handler().postDelayed({
                        this.background.setColorFilter(null)
                        if (!invoked) {
                            router.handleBack()
                            invoked = true
                        }
                    }, 100)
                }
            }
        }
    }

    private fun initBackground() {
        // The map holds MALE and FEMALE for all four day/orientation pairs, and the !! requires
        // the gender to be one of these.
        val res = backgroundResMap[Triple(gender, isDay, isLandscape)]!!
        background.setImageResource(res)
    }

    @OnClick(R.id.relation_image_1, R.id.relation_image_2, R.id.relation_image_3, R.id.relation_image_4, R.id.relation_image_5, R.id.relation_image_6, R.id.relation_image_7, R.id.relation_image_8)
    fun onPickReader(view: View) {
        // Set at once, before the 100 ms delay, so the return attach already counts as a return.
        isBack = true
        view.apply {
            var invoked = false
            when (this) {
                is TextView -> {
                    val currentTextColor = this.currentTextColor
                    this.setTextColor(returnDarkerColor(currentTextColor))
                    Handler().postDelayed({
                        this.setTextColor(currentTextColor)
                        if (!invoked) {
                            // Gives the slot position 0 to 7, for example 2 for relation_image_3.
                            val index = relationList.indexOf(view)
                            presenter.setSelectedReader(index)
                            invoked = true
                        }
                    }, 100)
                }
                is ImageView -> {
                    this.setColorFilter(color(this.context, R.color.black25), PorterDuff.Mode.SRC_ATOP)
                    Handler().postDelayed({
                        this.setColorFilter(null)
                        if (!invoked) {
                            val index = relationList.indexOf(view)
                            presenter.setSelectedReader(index)
                            invoked = true
                        }
                    }, 100)
                }
                else -> {
                    this.background.setColorFilter(color(this.context, R.color.black25), PorterDuff.Mode.SRC_ATOP)
                    Handler().postDelayed({
                        this.background.setColorFilter(null)
                        if (!invoked) {
                            val index = relationList.indexOf(view)
                            presenter.setSelectedReader(index)
                            invoked = true
                        }
                    }, 100)
                }
            }
        }
    }

    @OnClick(R.id.leave_demo)
    fun onLeaveDemoClick() {
        // Pops the back stack down to the controller tagged for login.
        router.popToTag(LoginController.ROUTER_TAG)
    }

    override fun navigateToRecordings() {
        // Set before the push so that onAttach on return takes the refresh path.
        isBack = true
        router.pushController(RouterTransaction.with(RecordingsController()))
    }

    override fun navigateBack() {
        router.handleBack()
    }

    private fun initChildImage() {
        // The child photo is cropped to a circle.
        Glide.with(childImage)
                .load(presenter.getSelectedChild().photo)
                .apply(RequestOptions().circleCrop())
                .into(childImage)
    }

    private fun initToyImage() {
        // Without an activity there is no context for drawables, so neither the frame nor the toy
        // is drawn.
        val context = activity ?: return
        if (gender == MALE) {
            toyFrame.setImageDrawable(drawable(context, R.drawable.child_room_male_toy_background))
        } else {
            toyFrame.setImageDrawable(drawable(context, R.drawable.child_room_female_toy_background))
        }

        Glide.with(toyImage)
                .load(presenter.getSelectedChild().favouriteToy ?: R.drawable.logo)
                .apply(RequestOptions()
                        .placeholder(R.drawable.white_placeholder))
                .into(toyImage)
    }

    /**
     * Precondition: readers must have no more entries than relationList.
     */
    override fun initReaders(readers: List<Reader>) {
        // Every slot is reset to a grey circle first, so slots past the reader count stay grey;
        // with 3 readers, slots 0 to 2 show photos and 3 to 7 stay grey.
        for (i in relationList.indices) {
            relationList[i].setImageResource(R.drawable.grey_gradient_circle)
        }
        for (i in readers.indices) {
            Glide.with(relationList[i])
                    .load(readers[i].photo)
                    .apply(RequestOptions()
                            .circleCrop()
                            .placeholder(R.drawable.question_mark))
                    .into(relationList[i])
        }
    }

    private fun initLight() {
        // The key is Pair(gender, isDay), matching how lightMap was built.
        val res = lightMap[gender to isDay]!!
        light.setImageResource(res)
    }

    private fun initBookPulse() {
        // The returned AnimatorSet is kept so onDetach can cancel it.
        bookPulse = book.pulse(1200, 1.1f, 1.1f)
    }

    @OnClick(R.id.book)
    fun onBookClick(view: View) {
        // Marks a return before BooksController is pushed, 100 ms after the tap.
        isBack = true
        view.apply {
            var invoked = false
            when (this) {
                is TextView -> {
                    val currentTextColor = this.currentTextColor
                    this.setTextColor(returnDarkerColor(currentTextColor))
                    Handler().postDelayed({
                        this.setTextColor(currentTextColor)
                        if (!invoked) {
                            router.pushController(RouterTransaction.with(BooksController()))
                            invoked = true
                        }
                    }, 100)
                }
                is ImageView -> {
                    this.setColorFilter(color(this.context, R.color.black25), PorterDuff.Mode.SRC_ATOP)
                    Handler().postDelayed({
                        this.setColorFilter(null)
                        if (!invoked) {
                            router.pushController(RouterTransaction.with(BooksController()))
                            invoked = true
                        }
                    }, 100)
                }
                else -> {
                    this.background.setColorFilter(color(this.context, R.color.black25), PorterDuff.Mode.SRC_ATOP)
                    Handler().postDelayed({
                        this.background.setColorFilter(null)
                        if (!invoked) {
                            router.pushController(RouterTransaction.with(BooksController()))
                            invoked = true
                        }
                    }, 100)
                }
            }
        }
    }

    /**
     * Shows no dialog when the controller has no activity.
     */
    override fun showError(message: String) {
        activity?.let {
            showDialog(message, it)
        }
    }

    override fun showProgress() {
        progressOverlay.visibility = VISIBLE
    }

    override fun hideProgress() {
        progressOverlay.visibility = GONE
    }

    /**
     * The event label comes from the gender passed in together with the current isDay, for example
     * FEMALE at 20:00 gives "GirlNight"; getValue throws for any other pair.
     */
    override fun log(childId: Int, gender: Gender) {
        logEvent(ChildViewChildRoom(childId,
                mapOf(MALE to DAY to "MaleDay",
                        MALE to NIGHT to "MaleNight",
                        FEMALE to DAY to "GirlDay",
                        FEMALE to NIGHT to "GirlNight")
                        .getValue(gender to isDay)))
    }

    /**
     * Kept as an empty handler so the visible overlay takes taps and they do not reach the room
     * views beneath it.
     */
    @OnClick(R.id.progress_overlay)
    fun onProgressOverlayClick() {
        //KEEP EMPTY
    }

}
