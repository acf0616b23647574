/*
 * A lullaby screen that reads LullabySettings from its arguments, builds its own Dagger component
 * and hands the download to the presenter. Once the download completes, playLullaby starts a
 * looping ExoPlayer, and the presenter's minute timer calls stopLullaby when the set duration is
 * reached. While shown, the screen stays on, displays the clock time the lullaby ends, and counts
 * seconds since the view was created. Tapping the screen or pressing back opens
 * SettingsAuthenticationDialog, and only a successful answer pops the controller. onDestroyView
 * then stops playback, logs a ChildViewLullabyBlockade event with the minutes played and disposes
 * both timers.
 */
package pl.evririo.soou.me.child.ui.tracklullably

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.bluelinelabs.conductor.Controller
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import pl.evririo.soou.me.child.R
import pl.evririo.soou.me.child.app.App
import pl.evririo.soou.me.child.app.ChildViewLullabyBlockade
import pl.evririo.soou.me.child.app.logEvent
import pl.evririo.soou.me.child.lib.ext.requireActivity
import pl.evririo.soou.me.child.lib.ext.showDialog
import pl.evririo.soou.me.child.lib.ext.string
import pl.evririo.soou.me.child.ui.settings.SettingsAuthenticationDialog

/**
 * Key under which the LullabySettings parcelable must be stored in the controller's args.
 */
const val LULLABLY_SETTINGS = "LULLABLY_SETTINGS"

class TrackLullabyController(args: Bundle) : Controller(args),
    TrackLullabyMVP.View,
    SettingsAuthenticationDialog.SettingsAuthenticationCallbacks {
    @BindView(R.id.text_end_of_lullably)
    lateinit var endOfLullabyText: TextView

    @Inject
    lateinit var presenter: TrackLullabyMVP.Presenter
    private lateinit var player: SimpleExoPlayer
    /**
     * Built on first access, which happens in onCreateView; it needs an attached activity whose
     * application is App.
     */
    val component by lazy {
        DaggerTrackLullabyComponent.builder()
            .appComponent((requireActivity().application as App).component)
            .build()
    }

    /**
     * These fields read the settings once, at construction, and the `!!` throws if the args lack
     * LULLABLY_SETTINGS.
     */
    private val childId: Int = args.getParcelable<LullabySettings>(LULLABLY_SETTINGS)!!.childId
    private val lullabyId: Int? = args.getParcelable<LullabySettings>(LULLABLY_SETTINGS)!!.lullabyId
    private val lullabyTitle: String? =
        args.getParcelable<LullabySettings>(LULLABLY_SETTINGS)!!.lullabyTitle
    private val bookChapterId: Long? =
        args.getParcelable<LullabySettings>(LULLABLY_SETTINGS)!!.bookChapterId
    private val recordingChapterId: Long? =
        args.getParcelable<LullabySettings>(LULLABLY_SETTINGS)!!.recordingChapterId
    /**
     * Assigned in startPlayedTimer, which onCreateView calls; onDestroyView disposes it, so it
     * relies on onCreateView having run.
     */
    lateinit var timer: Disposable
    /**
     * Seconds counted by the played timer, starting at view creation rather than at playback
     * start.
     */
    private var timePlayed = 0
    private lateinit var authenticationDialog: SettingsAuthenticationDialog

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {

        val view = inflater.inflate(R.layout.track_lullaby, container, false)
        ButterKnife.bind(this, view)
        // Injection must come before the presenter is used, and attachView must come before
        // onAttach, because onAttach reads the download link, security flag and volume from this
        // view.
        component.inject(this)
        presenter.attachView(this)
        presenter.onAttach()
        setTimerView()
        // stopLullaby clears this flag again.
        requireActivity().window.addFlags(FLAG_KEEP_SCREEN_ON)
        startPlayedTimer()
        return view
    }

    private fun startPlayedTimer() {
        // interval emits 0 after the first second, then 1, 2 and so on, so timePlayed is one less
        // than the seconds elapsed. For example, after 125 s it holds 124.
        timer = Observable.interval(1, TimeUnit.SECONDS).subscribeBy { time ->
            timePlayed = time.toInt()
        }
    }

    override fun onDetach(view: View) {
        presenter.onDetach()
        super.onDetach(view)
    }

    /**
     * Stops playback even if the presenter's timer has not fired yet, for example when the user
     * authenticates early.
     */
    override fun onDestroyView(view: View) {
        super.onDestroyView(view)
        stopLullaby()
        logEvent(
            this,
            ChildViewLullabyBlockade(
                childId = childId,
                lullabyId = lullabyId,
                bookChapterId = bookChapterId?.toInt(),
                recordingChapterId = recordingChapterId?.toInt(),
                lullabyTitle = lullabyTitle,
                duration = providedDuration.toInt(),
                playedTime = getPlayedTime()
            )
        )
        // The presenter's minute timer is held apart from its other disposables, so it is ended
        // here explicitly, together with the local seconds timer.
        presenter.disposeTimer()
        timer.dispose()
    }

    /**
     * In whole minutes, as providedDuration, and capped at it.
     */
    private fun getPlayedTime(): Int =
        if (timePlayed / 60 < providedDuration) {
            timePlayed / 60
        } else {
            providedDuration.toInt()
        }


    /**
     * The end time is current time plus providedDuration minutes, formatted as HH:mm in the
     * default time zone. For example, 21:40 plus 30 gives "22:10". It is computed when the view is
     * created, not when the download finishes.
     */
    private fun setTimerView() {
        val cal: Calendar = Calendar.getInstance()
        // providedDuration is a Long, so the millisecond product stays in Long; 30 minutes gives
        // 1,800,000 ms.
        cal.timeInMillis = cal.timeInMillis + providedDuration * 60 * 1000
        val date: Date = cal.time
        val time = SimpleDateFormat("HH:mm").format(date.time)
        endOfLullabyText.text = String.format(
            requireActivity().getString(R.string.lullably_time_to_end),
            time
        )
    }

    /**
     * Unlike the fields above, these getters parse the parcelable from args again on every access.
     */
    override val providedDuration: Long
        get() = args.getParcelable<LullabySettings>(LULLABLY_SETTINGS)!!.duration
    override val providedDownloadLink: String
        get() = args.getParcelable<LullabySettings>(LULLABLY_SETTINGS)!!.downloadLink
    override val providedVolumeLevel: Float
        get() = args.getParcelable<LullabySettings>(LULLABLY_SETTINGS)!!.volumeLevel
    override val providedUseSecureChannel: Boolean
        get() = args.getParcelable<LullabySettings>(LULLABLY_SETTINGS)!!.useSecureChannel

    /**
     * Called by the presenter after the download completes, with the URI of the stored file.
     */
    override fun playLullaby(fileUri: Uri, lullabyVolume: Float) {
        val mediaSource = ProgressiveMediaSource
            .Factory(
                DefaultDataSourceFactory(
                    applicationContext!!,
                    Util.getUserAgent(applicationContext!!, requireActivity().getString(R.string.app_name))
                )
            )
            .createMediaSource(fileUri)
        // A new player is created on each call and stored in the field that stopLullaby releases.
        player = ExoPlayerFactory.newSimpleInstance(requireActivity()).apply {
            prepare(mediaSource)
            volume = lullabyVolume
            // REPEAT_MODE_ALL loops the track, so playback lasts until stopLullaby rather than
            // until the file ends.
            repeatMode = Player.REPEAT_MODE_ALL
            playWhenReady = true
        }
    }

    override fun stopLullaby() {
        requireActivity().window.clearFlags(FLAG_KEEP_SCREEN_ON)
        // The player only exists once the download has finished
        if (!::player.isInitialized) return
        player.stop()
        player.release()
    }

    /**
     * A tap anywhere on the container and the back button both lead to the same authentication
     * dialog.
     */
    @OnClick(R.id.container_view)
    fun onCloseClicked(view: View) {
        showEquationDialog()
    }

    override fun handleBack(): Boolean {
        showEquationDialog()
        // Returning true consumes back, so the router does not pop; only onSuccess leaves the
        // screen.
        return true
    }

    private fun showEquationDialog() {
        // Each call creates a new dialog and replaces the stored reference, which onSuccess later
        // dismisses.
        authenticationDialog = SettingsAuthenticationDialog()
            .also {
                // The callbacks are set before show, so onSuccess or onError reach this
                // controller.
                it.callbacks = this
                it.show(requireActivity().supportFragmentManager, "SETTINGS_AUTHENTICATION_DIALOG")
            }
    }

    override fun onSuccess() {
        authenticationDialog.dismiss()
        // Popping destroys the view, and onDestroyView then stops playback and logs the event.
        router.popCurrentController()
    }

    override fun onError() {
        // The authentication dialog is not dismissed here, so the user can answer again.
        showDialog(requireActivity().string(R.string.wrong_answer), requireActivity())
    }
}
