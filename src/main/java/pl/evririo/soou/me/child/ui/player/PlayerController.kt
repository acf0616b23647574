/*
 * Runs the audio player screen for a book or a recording: it builds the views, feeds presenter
 * results into the chapter strip and a PlayerManager, and logs analytics events. Control starts in
 * onCreateView, which injects and attaches the presenter and reads the arguments. onAttach then
 * asks for chapters, and initChapters asks for their audio. Downloads report through download and
 * updateDownloadCount, and initChaptersAudio finally builds the PlayerManager that drives playback
 * and calls back into this class. playerManager is shared state that exists only after audio
 * arrives, so every lifecycle method checks it before use, and onDetach saves reading progress
 * through the presenter.
 */
package pl.evririo.soou.me.child.ui.player

import android.graphics.PorterDuff
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import kotlin.jvm.internal.Ref

import pl.evririo.soou.me.child.R
import pl.evririo.soou.me.child.app.App
import pl.evririo.soou.me.child.app.ChildBookPlayed
import pl.evririo.soou.me.child.app.ChildRecordingPlayed
import pl.evririo.soou.me.child.app.ChildSendBookAcknowledgements
import pl.evririo.soou.me.child.app.ChildSendRecordingAcknowledgements
import pl.evririo.soou.me.child.app.ChildViewBookAcknowledgements
import pl.evririo.soou.me.child.app.ChildViewBookDetails
import pl.evririo.soou.me.child.app.ChildViewRecordingAcknowledgements
import pl.evririo.soou.me.child.app.ChildViewRecordingDetails
import pl.evririo.soou.me.child.app.logEvent
import pl.evririo.soou.me.child.database.entities.Audio
import pl.evririo.soou.me.child.database.entities.Chapter
import pl.evririo.soou.me.child.database.entities.Reader
import pl.evririo.soou.me.child.database.entities.ReadingProgress
import pl.evririo.soou.me.child.lib.ext.color
import pl.evririo.soou.me.child.lib.ext.drawable
import pl.evririo.soou.me.child.lib.ext.requireActivity
import pl.evririo.soou.me.child.lib.ext.returnDarkerColor
import pl.evririo.soou.me.child.lib.files.MultipleAudioDownloader
import pl.evririo.soou.me.child.lib.ui.BundleBuilder
import pl.evririo.soou.me.child.network.responses.ChaptersAndIllustrations
import pl.evririo.soou.me.child.ui.login.LoginController

/**
 * Acts as the presenter's view, as the PlayerManager's callback target for seek, pause and chapter
 * changes, and as the chapter strip's click listener.
 */
class PlayerController(args: Bundle) : Controller(args), PlayerMVP.View, PlayerManager.PlayerCallbacks,
        ChapterAdapter.OnChapterClickListener {

    /**
     * Reader passed in by the caller; its photo takes precedence over the presenter's selected
     * reader in the header.
     */
    var customReader: Reader? = null
    var bookOrRecoId: Long = 0
    /**
     * Filled by initBookOrRecordingDurationAndTitle and only read when the played event is logged
     * on detach.
     */
    var bookOrRecoDuration: Long = 0
    var bookOrRecoTitle: String = ""
    lateinit var playerType: PlayerType

    /**
     * Seconds of real playback, added to by timer; nothing here resets it, so time from earlier
     * attaches adds to later played events.
     */
    var listenTime = 0

    /**
     * Counts whole seconds of actual playback for the played event sent on detach. It ticks from
     * construction but only adds while playerManager exists and reports playing, so time spent
     * downloading or paused is not counted. It is disposed in onDestroy.
     */
    val timer = Observable.interval(1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // playerManager is assigned only in initChaptersAudio, so ticks before audio is
                // ready must skip it rather than throw.
                if (::playerManager.isInitialized) {
                    if (playerManager.isPlaying)
                        listenTime+=1
                }
            }


    /**
     * Created once the audio paths are known; before that, any direct access throws, which is why
     * callers guard with isInitialized.
     */
    lateinit var playerManager: PlayerManager
    lateinit var chaptersAndIllustrations: ChaptersAndIllustrations
    /**
     * Every chapter of the book or recording with its matching illustrations, including free
     * chapters that a book hides from the strip.
     */
    lateinit var chapters: List<ChapterItem>
    lateinit var chapterAdapter: ChapterAdapter

    @Inject
    lateinit var presenter: PlayerMVP.Presenter

    @BindView(R.id.root)
    lateinit var root: ConstraintLayout
    @BindView(R.id.child_image)
    lateinit var childImage: ImageView
    @BindView(R.id.reader_image)
    lateinit var lectorImage: ImageView
    @BindView(R.id.book)
    lateinit var book: ImageView
    @BindView(R.id.chapter_rv)
    lateinit var chapterRv: RecyclerView
    @BindView(R.id.download_overlay)
    lateinit var downloadOverlay: RelativeLayout
    @BindView(R.id.download_count)
    lateinit var downloadCount: TextView
    @BindView(R.id.play_or_pause)
    lateinit var playOrPause: View
    @BindView(R.id.seek_bar)
    lateinit var seekBar: SeekBar
    @BindView(R.id.time_left)
    lateinit var timeLeftText: TextView
    @BindView(R.id.current_time)
    lateinit var currentTimeText: TextView
    @BindView(R.id.part_name)
    lateinit var partName: TextView
    @BindView(R.id.previous)
    lateinit var previous: View
    @BindView(R.id.next)
    lateinit var next: View
    @BindView(R.id.leave_demo)
    lateinit var leaveDemoButton: TextView

    /**
     * Set false by lockPreviousButton or lockNextButton, and true again by unlockButtons;
     * onPrevious and onNext do nothing while these are false.
     */
    var isPreviousActive = true
    var isNextActive = true

    /**
     * Gates onFavourite; nothing in this class changes it.
     */
    var acknowledgementEnabled = true

    /**
     * Lazy because it needs the activity's App component, which is reachable only once the
     * controller has a view; its first use is in onCreateView.
     */
    val component: PlayerComponent by lazy {
        DaggerPlayerComponent.builder()
                .appComponent((requireActivity().application as App).component)
                .build()
    }

    /**
     * Packs the arguments into the Bundle so Conductor can rebuild the controller from args alone;
     * the primary constructor reads them back in onCreateView.
     */
    constructor(customReader: Reader?, id: Long, type: PlayerType) : this(
            BundleBuilder(Bundle())
                    .putSerializable(CUSTOM_READER, customReader)
                    .putLong(BOOK_OR_RECO_ID, id)
                    .putSerializable(PLAYER_TYPE, type)
                    .build()
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        val view = inflater.inflate(R.layout.fragment_player, container, false)
        // Views must be bound before anything below touches leaveDemoButton or the header images.
        ButterKnife.bind(this, view)
        component.inject(this)
        // The presenter has to be injected and attached before isDemo, selectedChild or
        // selectedReader are read a few lines later.
        presenter.attachView(this)
        leaveDemoButton.visibility = if (!presenter.isDemo) View.GONE else View.VISIBLE

        // Arguments are read after attaching but before initHeaderImages and logDetailsShown,
        // which use customReader and playerType.
        customReader = args.getSerializable(CUSTOM_READER) as Reader?
        playerType = args.getSerializable(PLAYER_TYPE) as PlayerType
        bookOrRecoId = args.getLong(BOOK_OR_RECO_ID)
        // The answer is expected through initBookOrRecordingDurationAndTitle, which fills the
        // values the detach events report.
        presenter.getBookOrRecordingDuration(bookOrRecoId, playerType)

        initHeaderImages()
        logDetailsShown()

        return view
    }

    /**
     * Stores duration and title for the played event; if it is never called, the event carries 0
     * and an empty title.
     */
    override fun initBookOrRecordingDurationAndTitle(duration:Long, title:String){
        bookOrRecoDuration = duration
        bookOrRecoTitle = title
    }

    /**
     * Sends a details-viewed event; the recording event needs a reader id and is skipped when no
     * reader is selected.
     */
    private fun logDetailsShown() {
        when (playerType) {
            PlayerType.BOOK -> logEvent(
                    this,
                    ChildViewBookDetails(
                            presenter.selectedChild.childId.toInt(),
                            bookOrRecoId.toInt()
                    )
            )
            PlayerType.RECORDING -> {
                val readerId = presenter.selectedReader?.readerId
                readerId?.let {
                    logEvent(
                            this,
                            ChildViewRecordingDetails(
                                    presenter.selectedChild.childId.toInt(),
                                    bookOrRecoId.toInt(),
                                    readerId.toInt()
                            )
                    )
                }
            }
            else -> {
            }
        }
    }

    /**
     * Chapters are requested on every attach, so returning to this screen runs initChapters and
     * the audio setup again.
     */
    override fun onAttach(view: View) {
        super.onAttach(view)
        presenter.onAttach()
        presenter.getChapters(playerType, bookOrRecoId)
    }

    /**
     * Played events go out before the presenter detaches, because they read selectedChild and
     * selectedReader from it.
     */
    override fun onDetach(view: View) {
        when (playerType) {
            PlayerType.BOOK ->
                logEvent(this, ChildBookPlayed(presenter.selectedChild.childId.toInt(),
                        bookOrRecoId.toInt(),
                        bookOrRecoTitle,
                        bookOrRecoDuration.toInt(), listenTime))
            PlayerType.RECORDING -> {
                val readerId = presenter.selectedReader?.readerId
                readerId?.let {
                    logEvent(
                            this,
                            ChildRecordingPlayed(
                                    presenter.selectedChild.childId.toInt(),
                                    bookOrRecoId.toInt(),
                                    bookOrRecoTitle,
                                    bookOrRecoDuration.toInt(), listenTime)
                    )
                }
            }
            else -> {
            }
        }

        presenter.onDetach()

        // Without audio there is no manager, so nothing is paused or saved; demo sessions never
        // store progress.
        if(::playerManager.isInitialized) {
            playerManager.pauseAudio()
            if(!presenter.isDemo)
                // Chapters without a ReadingProgress are dropped, so only chapters that have one
                // are sent.
                presenter.updateProgresses(playerManager.chapters.map { it.readingProgress }.filterNotNull(), playerType)
        }
        super.onDetach(view)
    }

    /**
     * Disposing the timer stops it updating listenTime after the controller is gone; the manager
     * is released only if it was ever built.
     */
    override fun onDestroy() {
        timer.dispose()
        if (::playerManager.isInitialized)
            playerManager.destroy()
        super.onDestroy()
    }

    /**
     * Builds one ChapterItem per chapter, each holding the illustrations whose chapterId matches.
     * For a book, free chapters are left out of the strip. The audio request then covers only free
     * chapters in demo mode and only paid chapters otherwise, while a recording always uses every
     * chapter.
     */
    override fun initChapters(chaptersAndIllustrations: ChaptersAndIllustrations, recordingCover: String?) {
        this.chaptersAndIllustrations = chaptersAndIllustrations
        chapters = chaptersAndIllustrations.chapters.map {
            ChapterItem(
                    it,
                    chaptersAndIllustrations.illustrations.filter { image ->
                        image.chapterId == it.chapterId
                    },
                    null
            )
        }

        // The chapter strip scrolls horizontally.
        chapterRv.layoutManager = LinearLayoutManager(
                requireActivity(), RecyclerView.HORIZONTAL, false
        )

        val list = if (playerType == PlayerType.BOOK) {
            chapters.filter { !it.chapterData.free }
        } else {
            chapters
        }
        // The adapter is created even when it is not attached, because later callbacks index its
        // items and call notifyDataSetChanged.
        chapterAdapter = ChapterAdapter(list, presenter.isDemo, playerType, this)

        val size = if (playerType == PlayerType.BOOK) {
            chapters.filter { !it.chapterData.free }.size
        } else {
            chapters.size
        }

        // With only one playable chapter the strip gets no adapter and stays empty; for example, a
        // book with one free and one paid chapter gives size 1.
        if (size > 1) {
            chapterRv.adapter = chapterAdapter
        }

        if (playerType == PlayerType.BOOK) {
            // The cover comes from the first chapter of the full list, free or not, so an empty
            // chapter list throws here.
            initCover(chapters[0].chapterData.cover)
        } else {
            // A recording chapter without its own cover uses the recording's cover.
            val cover = chapters[0].chapterData.cover ?: recordingCover
            initCover(cover)
        }

        if (presenter.isDemo) {
            val audioChapters = if (playerType == PlayerType.BOOK) {
                chaptersAndIllustrations.chapters.filter { it.free }
            } else {
                chaptersAndIllustrations.chapters
            }
            presenter.getChaptersAudio(
                    playerType, bookOrRecoId,
                    audioChapters
            )
        } else {
            val audioChapters = if (playerType == PlayerType.BOOK) {
                chaptersAndIllustrations.chapters.filter { !it.free }
            } else {
                chaptersAndIllustrations.chapters
            }
            presenter.getChaptersAudio(
                    playerType, bookOrRecoId,
                    audioChapters
            )
        }
    }

    /**
     * Copies the returned audio paths and progress entries onto chapters by position, refreshes
     * the strip and then builds the PlayerManager over the playable chapters.
     */
    override fun initChaptersAudio(
            audioPaths: List<String>,
            progressList: List<ReadingProgress>,
            cover: String?
    ) {
        // Outside demo mode a book's paths are written starting at chapter index 1, so the chapter
        // at index 0 gets no path. For example, three paths land on indexes 1, 2 and 3. In every
        // other case the offset is 0.
        val diff = if (!presenter.isDemo && playerType == PlayerType.BOOK) {
            1
        } else {
            0
        }
        // Each path writes to chapters[diff + i], so more paths than chapters minus diff would
        // overflow the list.
        for (i in 0 until audioPaths.size) {
            chapters[diff + i].chapterData.audio = audioPaths[i]
        }
        for (i in progressList.indices) {
            chapters[diff + i].readingProgress = progressList[i]
        }

        chapterAdapter.notifyDataSetChanged()

        // Uses the same chapter selection as the audio request in initChapters, so the manager
        // receives the chapters that audio was fetched for.
        val playedChapters = if (presenter.isDemo) {
            chapters.filter { it.chapterData.free }
        } else {
            if (playerType == PlayerType.BOOK) {
                chapters.filter { !it.chapterData.free }
            } else {
                chapters
            }
        }
        // Every call replaces any earlier manager, so a second call discards the previous one
        // without destroying it.
        playerManager = PlayerManager(
                root,
                requireActivity(), playedChapters, cover,
                true, seekBar, true, currentTimeText, timeLeftText, playerType, this,
                presenter.isDemo
        )
        // initialize is skipped when the new manager already reports itself as initialized.
        if (!playerManager.isInitialized)
            playerManager.initialize()
    }

    /**
     * Loads round child and reader photos; the reader photo falls back from the custom reader to
     * the presenter's selected reader, with a question-mark placeholder.
     */
    private fun initHeaderImages() {
        Glide.with(childImage)
                .load(presenter.selectedChild.photo)
                .apply(RequestOptions().circleCrop())
                .into(childImage)
        Glide.with(lectorImage)
                .load(
                        customReader?.photo ?:
                        presenter.selectedReader?.photo
                )
                .apply(
                        RequestOptions().placeholder(R.drawable.question_mark)
                                .circleCrop()
                )
                .into(lectorImage)
    }

    /**
     * Shows the first cover and always labels the part as 1, since playback starts on the first
     * chapter.
     */
    fun initCover(cover: String?) {
        Glide.with(book)
                .load(cover)
                .apply(RequestOptions().placeholder(R.drawable.cover_placeholder).centerInside())
                .into(book)
        partName.text = String.format(requireActivity().getString(R.string.book_part), 1)
    }

    /**
     * Darkens the tapped view for press feedback, choosing text colour, image filter or background
     * filter by view type, then posts a runnable 100 ms later. That runnable gets the view, the
     * original colour where relevant, a shared flag and this controller.
     */
    @OnClick(R.id.play_or_pause)
    fun onPlayOrPause(view: View) {
        val invoked = Ref.BooleanRef()
        if (view is TextView) {
            val currentTextColor = view.currentTextColor
            view.setTextColor(returnDarkerColor(currentTextColor))
            Handler().postDelayed(OnPlayOrPauseTextViewRunnable(view, currentTextColor, invoked, this), 100)
        } else if (view is ImageView) {
            view.setColorFilter(color(view.context, R.color.black25), PorterDuff.Mode.SRC_ATOP)
            Handler().postDelayed(OnPlayOrPauseImageViewRunnable(view, invoked, this), 100)
        } else {
            view.background.setColorFilter(
                    color(view.context, R.color.black25), PorterDuff.Mode.SRC_ATOP
            )
            Handler().postDelayed(OnPlayOrPauseBackgroundRunnable(view, invoked, this), 100)
        }
    }

    /**
     * While the seek bar is dragged the button shows the play icon, and releasing it shows pause;
     * the icon describes the state the button leads to.
     */
    override fun onSeekStartTracking() {
        playOrPause.background =
                drawable(requireActivity(), R.drawable.button_play)
    }

    override fun onSeekStopTracking() {
        playOrPause.background =
                drawable(requireActivity(), R.drawable.button_pause)
    }

    override fun onAudioPaused() {
        playOrPause.background =
                drawable(requireActivity(), R.drawable.button_play)
    }

    override fun onAudioResumed() {
        playOrPause.background =
                drawable(requireActivity(), R.drawable.button_pause)
    }

    override fun changeIllustration(illustration: String?) {
        Glide.with(book)
                .load(illustration)
                .apply(
                        RequestOptions().placeholder(R.drawable.cover_placeholder)
                )
                .into(book)
    }

    /**
     * Alpha 127 draws the button at about half opacity, and the flag blocks onPrevious until
     * unlockButtons runs.
     */
    override fun lockPreviousButton() {
        previous.background.alpha = 127
        isPreviousActive = false
    }

    override fun lockNextButton() {
        next.background.alpha = 127
        isNextActive = false
    }

    /**
     * Restores full opacity (255) on both buttons and re-enables both handlers together.
     */
    override fun unlockButtons() {
        previous.background.alpha = 255
        next.background.alpha = 255
        isPreviousActive = true
        isNextActive = true
    }

    /**
     * Uses the same press feedback as onPlayOrPause, but only while isPreviousActive is true; a
     * locked button gives no feedback at all.
     */
    @OnClick(R.id.previous)
    fun onPrevious(view: View) {
        val invoked = Ref.BooleanRef()
        if (isPreviousActive) {
            if (view is TextView) {
                val currentTextColor = view.currentTextColor
                view.setTextColor(returnDarkerColor(currentTextColor))
                Handler().postDelayed(OnPreviousTextViewRunnable(view, currentTextColor, invoked, this), 100)
            } else if (view is ImageView) {
                view.setColorFilter(color(view.context, R.color.black25), PorterDuff.Mode.SRC_ATOP)
                Handler().postDelayed(OnPreviousImageViewRunnable(view, invoked, this), 100)
            } else {
                view.background.setColorFilter(
                        color(view.context, R.color.black25), PorterDuff.Mode.SRC_ATOP
                )
                Handler().postDelayed(OnPreviousBackgroundRunnable(view, invoked, this), 100)
            }
        }
    }

    /**
     * Uses the same press feedback as onPrevious, gated by isNextActive.
     */
    @OnClick(R.id.next)
    fun onNext(view: View) {
        val invoked = Ref.BooleanRef()
        if (isNextActive) {
            if (view is TextView) {
                val currentTextColor = view.currentTextColor
                view.setTextColor(returnDarkerColor(currentTextColor))
                Handler().postDelayed(OnNextTextViewRunnable(view, currentTextColor, invoked, this), 100)
            } else if (view is ImageView) {
                view.setColorFilter(color(view.context, R.color.black25), PorterDuff.Mode.SRC_ATOP)
                Handler().postDelayed(OnNextImageViewRunnable(view, invoked, this), 100)
            } else {
                view.background.setColorFilter(
                        color(view.context, R.color.black25), PorterDuff.Mode.SRC_ATOP
                )
                Handler().postDelayed(OnNextBackgroundRunnable(view, invoked, this), 100)
            }
        }
    }

    /**
     * Gives press feedback for the cancel button and posts a cancel runnable after 100 ms.
     */
    @OnClick(R.id.cancel)
    fun onCancel(view: View) {
        val invoked = Ref.BooleanRef()
        if (view is TextView) {
            val currentTextColor = view.currentTextColor
            view.setTextColor(returnDarkerColor(currentTextColor))
            Handler().postDelayed(OnCancelTextViewRunnable(view, currentTextColor, invoked, this), 100)
        } else if (view is ImageView) {
            view.setColorFilter(color(view.context, R.color.black25), PorterDuff.Mode.SRC_ATOP)
            Handler().postDelayed(OnCancelImageViewRunnable(view, invoked, this), 100)
        } else {
            view.background.setColorFilter(
                    color(view.context, R.color.black25), PorterDuff.Mode.SRC_ATOP
            )
            Handler().postDelayed(OnCancelBackgroundRunnable(view, invoked, this), 100)
        }
    }

    /**
     * Gives press feedback for the favourite button only while acknowledgementEnabled is true.
     */
    @OnClick(R.id.favourite)
    fun onFavourite(view: View) {
        val invoked = Ref.BooleanRef()
        if (acknowledgementEnabled) {
            if (view is TextView) {
                val currentTextColor = view.currentTextColor
                view.setTextColor(returnDarkerColor(currentTextColor))
                Handler().postDelayed(OnFavouriteTextViewRunnable(view, currentTextColor, invoked, this), 100)
            } else if (view is ImageView) {
                view.setColorFilter(color(view.context, R.color.black25), PorterDuff.Mode.SRC_ATOP)
                Handler().postDelayed(OnFavouriteImageViewRunnable(view, invoked, this), 100)
            } else {
                view.background.setColorFilter(
                        color(view.context, R.color.black25), PorterDuff.Mode.SRC_ATOP
                )
                Handler().postDelayed(OnFavouriteBackgroundRunnable(view, invoked, this), 100)
            }
        }
    }

    @OnClick(R.id.leave_demo)
    fun onLeaveDemoClick() {
        // Pops the back stack to the controller tagged with LoginController.ROUTER_TAG, leaving
        // the demo.
        router.popToTag(LoginController.ROUTER_TAG)
    }

    /**
     * An empty handler, so taps on the download overlay do not reach the player controls beneath
     * it.
     */
    @OnClick(R.id.download_overlay)
    fun onDownloadOverlayClick() {
        // Consumes clicks on the overlay
    }

    /**
     * Logs an acknowledgements-viewed event for a book or a recording; nothing is logged when no
     * reader is selected.
     */
    fun logAcknowledgement() {
        val readerId = presenter.selectedReader?.readerId?.toInt()
        readerId?.let {
            if (playerType == PlayerType.BOOK)
                logEvent(this, ChildViewBookAcknowledgements(presenter.selectedChild.childId.toInt(),
                        bookOrRecoId.toInt(), readerId))
            else
                logEvent(this, ChildViewRecordingAcknowledgements(presenter.selectedChild.childId.toInt(),
                        bookOrRecoId.toInt(), readerId))
        }
    }

    /**
     * Passes the clicked item's position in the adapter's list to the manager; an item missing
     * from the list would pass -1.
     */
    override fun onChapterClick(chapterItem: ChapterItem) {
        playerManager.moveTo(chapterAdapter.items.indexOf(chapterItem))
    }

    /**
     * Redraws the cover and part label for the chapter now playing; a recording chapter without a
     * cover uses the recording's cover.
     */
    override fun updateChapterUIs(chapterItem: ChapterItem, recordingCover: String?) {
        val cover = if (playerType == PlayerType.BOOK) {
            chapterItem.chapterData.cover
        } else {
            chapterItem.chapterData.cover ?: recordingCover
        }
        Glide.with(book)
                .load(cover)
                .apply(RequestOptions().placeholder(R.drawable.cover_placeholder))
                .into(book)
        // The label is the 1-based position in the adapter, so the third item reads part 3.
        partName.text = String.format(
                requireActivity().getString(R.string.book_part),
                chapterAdapter.items.indexOf(chapterItem) + 1
        )
    }

    override fun showProgress() {
        downloadOverlay.visibility = View.VISIBLE
    }

    override fun hideProgress() {
        downloadOverlay.visibility = View.GONE
    }

    /**
     * Downloads the listed files, reporting progress through updateDownloadCount. When they
     * finish, each result triple becomes an Audio row whose id goes in the book slot or the
     * recording slot by player type, and the presenter saves the rows.
     */
    override fun download(data: List<Triple<Long, String, String>>, id: Long, chapters: List<Chapter>) {
        MultipleAudioDownloader(requireActivity()).download(data, { i ->
            updateDownloadCount(i)
        }, { files ->
            val list = files.map {
                Audio(
                        0L,
                        if (playerType == PlayerType.BOOK)
                            id
                        else
                            null,
                        if (playerType == PlayerType.RECORDING)
                            id
                        else
                            null,
                        it.first,
                        it.second,
                        it.third
                )
            }
            presenter.saveDownloadedData(list, chapters, playerType, id)
        })
    }

    /**
     * Shows "count of total" downloads, with the total counted by the same rule as the chapters
     * that get played. It runs on the UI thread whichever thread the downloader reports from, and
     * is skipped when no activity is attached.
     */
    private fun updateDownloadCount(count: Int) {
        activity?.runOnUiThread {
            val size = if (presenter.isDemo) {
                chapters.filter { it.chapterData.free }.size
            } else {
                if (playerType == PlayerType.BOOK) {
                    chapters.filter { !it.chapterData.free }.size
                } else {
                    chapters.size
                }
            }

            downloadCount.text =
                    String.format(requireActivity().getString(R.string.downloading_part), count, size)
        }
    }

    /**
     * Forwards playback progress for the chapter at that index to the strip.
     */
    override fun updateProgress(index: Int, progress: Long) {
        chapterAdapter.updateProgress(index, progress)
    }

    /**
     * Logs an acknowledgement-sent event with the ids the presenter supplies; other player types
     * log nothing.
     */
    override fun log(selectedChildId: Int, id: Int, readerId: Int, playerType: PlayerType) {
        when (playerType) {
            PlayerType.BOOK ->
                logEvent(
                        this,
                        ChildSendBookAcknowledgements(selectedChildId, id, readerId)
                )
            PlayerType.RECORDING ->
                logEvent(
                        this,
                        ChildSendRecordingAcknowledgements(selectedChildId, id, readerId)
                )
            else -> {
            }
        }
    }

    /**
     * Bundle keys shared by the secondary constructor and onCreateView; changing one breaks
     * restoring saved arguments.
     */
    companion object {
        const val CUSTOM_READER = "READER_ID"
        const val PLAYER_TYPE = "PLAYER_TYPE"
        const val BOOK_OR_RECO_ID = "BOOK_OR_RECO_ID"
        const val ACKNOWLEDGE_DIALOG = "ACKNOWLEDGE_DIALOG"
    }
}
