/*
 * Shows the local camera feed of the monitoring session with flashlight, camera-swap and back
 * buttons and a live sound-level meter. In onCreateView the view is inflated, bound and injected,
 * and the EGL context the SurfaceViewRenderer draws with is set up; onDestroyView releases both.
 * Each attach hooks a new VideoRenderer to the shared local video track, restarts capture,
 * registers for camera changes and subscribes to sound levels. onDetach removes the renderer and
 * the callback and disposes the sound subscription. Button streams last from view creation to view
 * destruction, while sound-level streams last only while the view is attached.
 */
package pl.evririo.soou.me.child.ui.nanny.preview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.bluelinelabs.conductor.Controller
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import org.webrtc.EglBase
import org.webrtc.SurfaceViewRenderer
import org.webrtc.VideoRenderer
import pl.evririo.soou.me.child.R
import pl.evririo.soou.me.child.app.App
import pl.evririo.soou.me.child.app.ChildViewNannyMonitoringPreview
import pl.evririo.soou.me.child.app.SoundLevelProvider
import pl.evririo.soou.me.child.app.logEvent
import pl.evririo.soou.me.child.lib.ext.requireActivity
import pl.evririo.soou.me.child.lib.ext.rxOnClick
import pl.evririo.soou.me.child.ui.customviews.VolumeIntensityView
import pl.evririo.soou.me.child.ui.model.UiVolumeIntensityLevel
import pl.evririo.soou.me.child.ui.nanny.webrtc.EglBaseHelper
import pl.evririo.soou.me.child.ui.nanny.webrtc.MonitoringController
import pl.evririo.soou.me.child.ui.nanny.webrtc.media.OnCameraChangedCallback
import timber.log.Timber

class PreviewController : Controller(), OnCameraChangedCallback {

    /**
     * Built on first access, which happens in onCreateView, so an attached activity is needed for
     * requireActivity.
     */
    val component: PreviewComponent by lazy {
        DaggerPreviewComponent
            .builder()
            .appComponent((requireActivity().application as App).component)
            .build()
    }

    @BindView(R.id.camera_preview)
    lateinit var preview: SurfaceViewRenderer
    @BindView(R.id.flashlight_button)
    lateinit var flashButton: ImageView
    @BindView(R.id.swap_camera_button)
    lateinit var swapCamera: ImageView

    @BindView(R.id.volume_intensity_view)
    lateinit var volumeIntensityView: VolumeIntensityView
    lateinit var previewRenderer: VideoRenderer
    private val buttonDisposables = CompositeDisposable()

    @Inject
    lateinit var presenter: PreviewMVP.Presenter
    @Inject
    lateinit var monitoringController: MonitoringController


    @Inject
    lateinit var soundLevelProvider: SoundLevelProvider
    /**
     * Recreated on every attach, because a disposed CompositeDisposable immediately disposes
     * anything added to it later.
     */
    private var disposables: CompositeDisposable? = null
    private lateinit var rootEglBase: EglBase

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        val view = inflater.inflate(R.layout.fragment_camera_preview, container, false)
        ButterKnife.bind(this, view)
        // Injection must happen before logEvent reads presenter.selectedChild on the next line.
        component.inject(this)
        logEvent(this, ChildViewNannyMonitoringPreview(presenter.selectedChild.childId))
        rootEglBase = EglBaseHelper.createEglBase()
        preview.init(rootEglBase.eglBaseContext, null)
        setButtonsOnClick()
        return view
    }

    private fun setButtonsOnClick() {
        // throttleFirst lets a click through and ignores others for the next 1000 ms: clicks at 0,
        // 400 and 1200 ms give two toggles, at 0 and 1200.
        buttonDisposables += flashButton.rxOnClick().throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe {
            monitoringController.localMedia.apply {
                switchFlashlight(!isFlashOn())
            }
        }
        buttonDisposables += swapCamera.rxOnClick().throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe {
            monitoringController.localMedia.switchCamera()
        }
    }

    override fun onCameraChanged() {
        setFlashButtonState()
    }

    override fun onAttach(view: View) {
        super.onAttach(view)
        initPreview()
        setFlashButtonState()
        monitoringController.localMedia.addOnCameraChangedCallback(this)
        subscribeEvents()
    }

    private fun setFlashButtonState() {
        // Posts to the main thread because this also runs from onCameraChanged, a callback invoked
        // by localMedia.
        requireActivity().runOnUiThread {
            flashButton.isEnabled = monitoringController.localMedia.isFlashFeatureEnabled()
        }
    }

    private fun initPreview() {
        // A new renderer is made on each attach, and the field keeps it so onDetach can remove
        // that same one from the track.
        previewRenderer = VideoRenderer(preview)
        monitoringController.localMedia.videoTrack?.addRenderer(previewRenderer)
        monitoringController.restartVideoCapture()
    }

    override fun onDetach(view: View) {
        super.onDetach(view)
        monitoringController.localMedia.videoTrack?.removeRenderer(previewRenderer)
        monitoringController.localMedia.removeOnCameraChangedCallback(this)
        unsubscribeEvents()
    }


    private fun subscribeEvents() {
        disposables = CompositeDisposable()
        disposables!! += soundLevelProvider.subscribeEvent()
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { level ->
                UiVolumeIntensityLevel.values().find { it.level == level }?.let {
                    setVolumeIntensity(it)
                    Timber.d("SOUND LEVEL $it")
                } ?: Timber.e("SOUND LEVEL UNSUPPORTED AUDIO FORMAT $level")
            }
    }

    private fun unsubscribeEvents() {
        disposables?.dispose()
    }

    private fun setVolumeIntensity(volumeIntensityLevel: UiVolumeIntensityLevel) {
        volumeIntensityView.setVolumeIntensityLevel(volumeIntensityLevel)
    }

    @OnClick(R.id.back)
    fun onBackButtonClicked() {
        router.handleBack()
    }

    override fun onDestroyView(view: View) {
        super.onDestroyView(view)
        // clear rather than dispose keeps buttonDisposables reusable when onCreateView builds the
        // view again.
        buttonDisposables.clear()
        // The renderer and the EglBase made in onCreateView are released with its view.
        preview.release()
        rootEglBase.release()
    }


}
