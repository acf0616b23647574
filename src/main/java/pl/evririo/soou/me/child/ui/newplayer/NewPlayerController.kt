/*
 * Runs the audio player screen for a book or a recording as a Conductor controller that works with
 * a presenter. It stores the reader, item id and player type in its argument bundle, inflates and
 * binds the layout, injects the presenter and attaches itself as the presenter's view. After that
 * the presenter pushes state back through the View callbacks: progress, play state, chapter list,
 * download overlay, images and dialogs. Clicks, chapter taps and seek-bar touches go straight to
 * the presenter. When the view is destroyed, the presenter is told to release the player.
 */
package pl.evririo.soou.me.child.ui.newplayer

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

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
import pl.evririo.soou.me.child.lib.ext.drawable
import pl.evririo.soou.me.child.lib.ext.requireActivity
import pl.evririo.soou.me.child.lib.ext.showDialog
import pl.evririo.soou.me.child.lib.ui.BundleBuilder
import pl.evririo.soou.me.child.ui.player.AcknowledgementDialog
import pl.evririo.soou.me.child.ui.player.PlayerController
import pl.evririo.soou.me.child.ui.tracklullably.LULLABLY_SETTINGS
import pl.evririo.soou.me.child.ui.tracklullably.LullabySettings
import pl.evririo.soou.me.child.ui.tracklullably.TrackLullabyController

class NewPlayerController(args: Bundle) : Controller(args), NewPlayerMVP.View,
    NewChapterAdapter.NewOnChapterClickListener {
    /**
     * A null readerId is stored as -1L, because a Bundle cannot hold a null long;
     * getProvidedReaderId turns -1 back into null.
     */
    constructor(readerId: Long?, id: Long, type: NewPlayerType) : this(
        BundleBuilder(Bundle())
            .putLong(READER_ID, readerId ?: -1L)
            .putLong(BOOK_OR_RECORD_ID, id)
            .putSerializable(PLAYER_TYPE, type)
            .build()
    )

    @Inject
    lateinit var presenter: NewPlayerPresenter

    private lateinit var chapterAdapter: NewChapterAdapter

    @BindView(R.id.book)
    lateinit var book: ImageView

    @BindView(R.id.current_time)
    lateinit var currentTimeText: TextView

    @BindView(R.id.time_left)
    lateinit var timeLeftText: TextView

    @BindView(R.id.seek_bar)
    lateinit var seekBar: SeekBar

    @BindView(R.id.next)
    lateinit var buttonNext: Button

    @BindView(R.id.button_previous)
    lateinit var buttonPrevious: Button


    @BindView(R.id.download_overlay)
    lateinit var downloadOverlay: RelativeLayout

    private val pauseDrawable by lazy { drawable(requireActivity(), R.drawable.button_pause_selector) }
    private val playDrawable by lazy { drawable(requireActivity(), R.drawable.button_play_selector) }


    @BindView(R.id.play_or_pause)
    lateinit var buttonPlayOrPause: Button


    @BindView(R.id.part_name)
    lateinit var partName: TextView

    @BindView(R.id.download_count)
    lateinit var downloadCount: TextView

    @BindView(R.id.favourite)
    lateinit var favourite: Button


    @BindView(R.id.root)
    lateinit var root: ConstraintLayout

    @BindView(R.id.child_image)
    lateinit var childImage: ImageView

    @BindView(R.id.reader_image)
    lateinit var readerImage: ImageView

    @BindView(R.id.chapter_rv)
    lateinit var chapterRv: RecyclerView


    /**
     * Starts empty and is handed to the adapter once in initRecycler; later lists reach the
     * adapter only through updateItems.
     */
    var chapters: List<NewChapterItem> = emptyList()

    /**
     * Views are bound before initRecycler and the seek-bar setup use them. The component must
     * inject the presenter before attachView touches the lateinit field. The component reads the
     * activity's application, so an activity must already be present.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        val view = inflater.inflate(R.layout.new_fragment_player, container, false)
        ButterKnife.bind(this, view)
        component.inject(this)
        presenter.attachView(this)
        initRecycler()
        setupSeekBarListener()
        return view
    }

    override fun onAttach(view: View) {
        super.onAttach(view)
        presenter.onAttach()
    }

    /**
     * The cast throws if PLAYER_TYPE is missing; the secondary constructor always sets it.
     */
    override fun getProvidedPlayerType(): NewPlayerType = args.getSerializable(PLAYER_TYPE) as NewPlayerType

    override fun getProvidedBookOrRecordId(): Long = args.getLong(BOOK_OR_RECORD_ID)

    /**
     * Maps the -1 sentinel back to null, so a stored -1 always reads as "no reader".
     */
    override fun getProvidedReaderId(): Long? = args.getLong(READER_ID, -1).takeIf { it != -1L }

    /**
     * The same stored id is read as a book id only for BOOK players and as a record id only for
     * RECORDING players; the other getter returns null.
     */
    override fun getProvidedBookId(): Long? =
        if (getProvidedPlayerType() == NewPlayerType.BOOK) args.getLong(BOOK_OR_RECORD_ID) else null

    override fun getProvidedRecordId(): Long? =
        if (getProvidedPlayerType() == NewPlayerType.RECORDING) args.getLong(BOOK_OR_RECORD_ID) else null

    override fun onReaderImageFetchSuccess(imageUrl: String) {
        loadCircularImage(imageUrl, readerImage)
    }

    override fun onChildDataFetched(imageUrl: String) {
        loadCircularImage(imageUrl, childImage)
    }

    private fun initRecycler() {
        // The chapter strip scrolls horizontally. Removing the item animator lets the per-item
        // progress updates from setPlayerProgress redraw without the default change animation.
        chapterRv.layoutManager = LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false)
        chapterRv.itemAnimator = null
        chapterAdapter = NewChapterAdapter(chapters, this)
        chapterRv.adapter = chapterAdapter
    }

    private fun setupSeekBarListener() {
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // Live drag changes are ignored; the presenter only hears the progress at touch start
            // and touch end. Because max is set to the duration, progress is in milliseconds.
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) = Unit

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                seekBar?.let { presenter.onSeekBarStartTrackingTouch(it.progress.toLong()) }
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                seekBar?.let { presenter.onSeekBarStopTrackingTouch(it.progress.toLong()) }
            }
        })
    }


    @OnClick(R.id.close)
    fun onCloseClicked(view: View) {
        router.handleBack()
    }

    @OnClick(R.id.play_or_pause)
    fun onPlayOrPauseClick() {
        if (presenter.isPlaying()) {
            presenter.pause()
        } else {
            presenter.play()
        }
    }


    @OnClick(R.id.next)
    fun onNextClick() {
        presenter.nextChapter()
    }

    @OnClick(R.id.button_previous)
    fun onPreviousClick() {
        presenter.previousChapter()
    }

    @OnClick(R.id.favourite)
    fun onAcknowledgementClicked() {
        presenter.onAcknowledgementClick()
    }

    override fun updateDownloadProgress(count: Int, size: Int) {
        // The overlay stays visible while not every part is downloaded: count 3 of size 5 shows
        // the formatted 3 and 5, and 5 of 5 hides it.
        if (size != count) {
            downloadCount.text =
                String.format(requireActivity().getString(R.string.downloading_part), count, size)
            downloadOverlay.visibility = View.VISIBLE
        } else {
            downloadOverlay.visibility = View.GONE
        }
    }

    override fun setPlayerProgress(chapterIndex: Int, currentPosition: Long, duration: Long) {
        // The duration in milliseconds becomes the bar maximum, and the progress animates linearly
        // to the new position over one second. For example, duration 90000 and position 30000 show
        // "00:30" elapsed and "01:00" left.
        seekBar.max = duration.toInt()
        val animation =
            ObjectAnimator.ofInt(seekBar, "progress", currentPosition.toInt())
        animation.duration = 1000
        animation.interpolator = LinearInterpolator()
        animation.start()
        seekBar.clearAnimation()
        currentTimeText.text = formatMillisecondsToTime(currentPosition)
        timeLeftText.text = requireActivity().getString(
            R.string.time_left,
            formatMillisecondsToTime(duration - currentPosition)
        )
        // The adapter is empty when the chapter or record list had one item or none, so per-item
        // progress is skipped then.
        if (chapterAdapter.items.isNotEmpty()) {
            chapterAdapter.setProgressForItem(chapterIndex, currentPosition, duration)
        }
    }

    // Formats as hh:mm:ss when there are full hours, otherwise as mm:ss
    private fun formatMillisecondsToTime(millis: Long): String {
        // Worked example: 3725000 ms gives 3725 s, which is 1 h with 125 s left over, so 2 min 5 s
        // and "01:02:05". 65000 ms has no full hour and gives "01:05".
        val totalSeconds = millis / 1000
        val hours = totalSeconds / 3600
        val remainingSeconds = totalSeconds - 3600 * hours
        val minutes = remainingSeconds / 60
        val seconds = remainingSeconds - 60 * minutes
        return if (hours > 0L) {
            String.format("%02d", hours) + ":" + String.format("%02d", minutes) + ":" + String.format("%02d", seconds)
        } else {
            String.format("%02d", minutes) + ":" + String.format("%02d", seconds)
        }
    }

    override fun setPlayerState(isPlaying: Boolean) {
        // The drawables are loaded lazily from the activity on first use, so this must run while
        // the controller is attached to an activity.
        buttonPlayOrPause.background = if (isPlaying) pauseDrawable else playDrawable
    }

    override fun setChapterNumber(chapter: Int) {
        // Does nothing if the controller has no activity at the moment.
        activity?.let { activity ->
            String.format(activity.getString(R.string.book_part), chapter).also {
                partName.text = it
            }
        }
    }


    override fun onIllustrationChanged(imageUrl: String) {
        Glide
            .with(book)
            .load(imageUrl)
            .into(book)
    }

    override fun setChapterButtonsActive(isNextActive: Boolean, isPreviousActive: Boolean) {
        setButtonEnabled(buttonNext, isNextActive)
        setButtonEnabled(buttonPrevious, isPreviousActive)
    }

    override fun toggleAcknowledgementDialogEnabled(enabled: Boolean) {
        favourite.isEnabled = enabled
    }

    override fun showAcknowledgementDialog() {
        // The dialog's sendFile callback passes whatever the dialog produces to the presenter. The
        // dialog is shown under the tag defined on PlayerController.
        AcknowledgementDialog()
            .apply {
                sendFile = {
                    presenter.sendAcknowledgement(it)
                }
            }
            .show(requireActivity().supportFragmentManager, PlayerController.ACKNOWLEDGE_DIALOG)
    }

    override fun onDestroyView(view: View) {
        // The presenter releases the player on every view teardown, then runs rewindIfNotPremium.
        super.onDestroyView(view)
        presenter.releasePlayer()
        presenter.rewindIfNotPremium()
    }

    private fun loadCircularImage(imageUrl: String, imageView: ImageView) {
        Glide.with(imageView)
            .load(imageUrl)
            .apply(RequestOptions().circleCrop())
            .into(imageView)
    }

    override fun onError(message: String) {
        showDialog(message, requireActivity())
    }

    override fun inflateChapters(chapterList: List<NewChapterItem>) {
        // A list with only one entry is ignored, so no chapter strip is filled for it.
        if (chapterList.size > 1) {
            chapterAdapter.updateItems(chapterList)
        }
    }

    /**
     * Same rule as inflateChapters: only lists with more than one recording fill the strip.
     */
    override fun inflateRecords(recordList: List<NewChapterItem>) {
        if (recordList.size > 1) {
            chapterAdapter.updateItems(recordList)
        }
    }

    override fun newOnChapterClick(position: Int) {
        presenter.changeChapter(position)
    }

    /**
     * Greys the button out through setButtonEnabled, the same as setChapterButtonsActive with
     * false.
     */
    override fun disableNextButton() {
        setButtonEnabled(buttonNext, false)
    }

    override fun showFreeTimeExceededDialog() {
        // The limit message receives 2 as its format argument.
        showDialog(requireActivity().getString(R.string.recordings_reached_title),
            requireActivity().getString(R.string.recordings_reached_free_limit, 2),
            requireActivity()
        )
    }


    override fun openLullablyController(lullabySettings: LullabySettings) {
        val bundle = Bundle()
        bundle.putParcelable(LULLABLY_SETTINGS, lullabySettings)
        // Replaces this controller on the top of the back stack, so going back from the lullaby
        // screen does not return to this player.
        router.replaceTopController(
            RouterTransaction.with(TrackLullabyController(bundle))
        )
    }

    private fun setButtonEnabled(button: Button, isActive: Boolean) {
        button.isEnabled = isActive
        // Disabled buttons are drawn at half opacity as well as being unclickable.
        button.alpha = if (isActive) 1f else 0.5f
    }

    override fun showProgress() {
        // Do nothing
    }

    override fun hideProgress() {
        // Do nothing
    }


    /**
     * Built lazily on the first access in onCreateView. It depends on the host activity's
     * application being App, since it takes that application's component.
     */
    val component: NewPlayerComponent by lazy {
        DaggerNewPlayerComponent.builder()
            .appComponent((requireActivity().application as App).component)
            .build()
    }

    companion object {
        /**
         * Bundle keys shared by the secondary constructor and the getProvided* readers.
         */
        const val READER_ID = "READER_ID"
        const val BOOK_OR_RECORD_ID = "BOOK_OR_RECORD_ID"
        const val PLAYER_TYPE = "PLAYER_TYPE"
    }
}
