/*
 * Builds and owns the local camera and microphone media for a WebRTC connection. setupMedia
 * creates a local stream from the factory, picks a camera capturer, starts capture at 640x480 and
 * 30 fps, and adds one video track and one audio track; dispose tears these down. The flashlight
 * methods use reflection to reach the android.hardware.Camera inside a Camera1 capturer's session.
 * Completed camera switches are passed on to the registered callbacks. Until setupMedia has run,
 * the other methods do nothing or return false.
 */
package pl.evririo.soou.me.child.ui.nanny.webrtc.media

import android.content.Context
import android.hardware.Camera
import java.lang.reflect.Field
import org.webrtc.AudioSource
import org.webrtc.AudioTrack
import org.webrtc.Camera1Capturer
import org.webrtc.Camera1Enumerator
import org.webrtc.Camera2Enumerator
import org.webrtc.CameraEnumerator
import org.webrtc.CameraVideoCapturer
import org.webrtc.MediaConstraints
import org.webrtc.MediaStream
import org.webrtc.PeerConnectionFactory
import org.webrtc.VideoCapturer
import org.webrtc.VideoSource
import org.webrtc.VideoTrack

import timber.log.Timber

class LocalMedia(val context: Context) {

  /**
   * Duplicates are allowed, and -= removes only one occurrence.
   */
  private val cameraChangedCallbackList = mutableListOf<OnCameraChangedCallback>()
  private var videoSource: VideoSource? = null
  private var audioSource: AudioSource? = null

  private var videoCapturer: VideoCapturer? = null
  var mediaStream: MediaStream? = null
  var videoTrack: VideoTrack? = null
  var audioTrack: AudioTrack? = null

  /**
   * With a null factory no stream or tracks are made, though a capturer is still created.
   */
  fun setupMedia(connectionFactory: PeerConnectionFactory?) {
    mediaStream = connectionFactory?.createLocalMediaStream(LOCAL_MEDIA_ID)
    videoCapturer = createVideoCapturer()
    // The capturer must already exist here because the video source is built from it.
    mediaStream?.addTrack(createLocalVideoTrack(connectionFactory))
    mediaStream?.addTrack(createLocalAudioTrack(connectionFactory))
  }

  /**
   * Only a CameraVideoCapturer can switch cameras; the callbacks fire on success, and a failure is
   * only logged.
   */
  fun switchCamera() {
    videoCapturer?.run {
      if (this is CameraVideoCapturer) {
        this.switchCamera(object : CameraVideoCapturer.CameraSwitchHandler {
          override fun onCameraSwitchDone(isFrontCamera: Boolean) {
            Timber.d("Camera switch done: $isFrontCamera")
            invokeOnCameraChangedCallback()
          }

          override fun onCameraSwitchError(err: String?) {
            Timber.e("Camera switch error: $err")
          }
        })
      }
    }
  }

  /**
   * Capture stops before the capturer and source are freed, and the tracks are taken out of the
   * stream before they are disposed.
   */
  fun dispose() {
    videoCapturer?.stopCapture()
    videoCapturer?.dispose()
    videoSource?.dispose()
    mediaStream?.removeTrack(videoTrack)
    mediaStream?.removeTrack(audioTrack)
    videoTrack?.dispose()
    audioTrack?.dispose()
    audioSource?.dispose()
  }

  private fun createLocalAudioTrack(connectionFactory: PeerConnectionFactory?): AudioTrack? {
    // Empty constraints mean the source uses the factory's default audio settings.
    audioSource = connectionFactory?.createAudioSource(MediaConstraints())
    audioTrack = connectionFactory?.createAudioTrack(AUDIO_TRACK_ID, audioSource)
    audioTrack?.setEnabled(true)
    return audioTrack
  }

  private fun createLocalVideoTrack(connectionFactory: PeerConnectionFactory?): VideoTrack? {
    // setupMedia has made the capturer already.
    videoCapturer = videoCapturer ?: createVideoCapturer()
    videoSource = connectionFactory?.createVideoSource(videoCapturer)
    // Capture starts before the track exists, so frames flow as soon as the track is created.
    startVideoCapture()
    videoTrack = connectionFactory?.createVideoTrack(VIDEO_TRACK_ID, videoSource)
    videoTrack?.setEnabled(true)
    return videoTrack
  }

  fun startVideoCapture() {
    // Does nothing when no capturer was found.
    videoCapturer?.startCapture(VIDEO_RESOLUTION_WIDTH, VIDEO_RESOLUTION_HEIGHT, FPS)
  }

  private fun createVideoCapturer(): VideoCapturer? {
    // useCamera2 returns false, so the Camera1 path is always taken, and getCamera depends on that
    // for flash control.
    val videoCapturer
        = if (useCamera2()) createCameraCapturer(Camera2Enumerator(context))
    else createCameraCapturer(Camera1Enumerator(false))

    if (videoCapturer == null) {
      Timber.e("Failed to connect camera service")
    }

    return videoCapturer
  }

  /**
   * Makes two passes, front-facing cameras first and then the rest; a device whose createCapturer
   * returns null is skipped. With devices [back, front], the front one wins, and with none, the
   * result is null.
   */
  private fun createCameraCapturer(enumerator: CameraEnumerator): VideoCapturer? {
    val deviceNames = enumerator.deviceNames

    // First, try to find front facing camera
    for (deviceName in deviceNames) {
      if (enumerator.isFrontFacing(deviceName)) {
        enumerator.createCapturer(deviceName, null)?.let { return it }
      }
    }

    // Front facing camera not found, try something else
    for (deviceName in deviceNames) {
      if (!enumerator.isFrontFacing(deviceName)) {
        enumerator.createCapturer(deviceName, null)?.let { return it }
      }
    }

    return null
  }

  fun switchFlashlight(enabled: Boolean) {
    // Does nothing unless a Camera1 session is open.
    getCamera()?.run {
      val params: Camera.Parameters = this.parameters
      params.flashMode = if (enabled) Camera.Parameters.FLASH_MODE_TORCH else Camera.Parameters.FLASH_MODE_OFF
      this.parameters = params
    }
  }

  fun isFlashOn(): Boolean {
    getCamera()?.run {
      val params: Camera.Parameters = this.parameters
      return params.flashMode == Camera.Parameters.FLASH_MODE_TORCH
    }
    return false
  }

  fun isFlashFeatureEnabled(): Boolean {
    return getCamera()?.run {
      val params = this.parameters
      // Reports false when the camera lists no supported flash modes.
      params.supportedFlashModes?.contains(Camera.Parameters.FLASH_MODE_TORCH) ?: false
    } ?: false
  }

  // Reads the Camera1 instance from the capturer's private session via reflection
  private fun getCamera(): Camera? {
    // Walks from the capturer's superclass field currentSession to that session's camera field.
    // The result is null when no session is open or the field holds no Camera, and
    // getDeclaredField throws if either field is absent.
    return if (videoCapturer == null || videoCapturer !is Camera1Capturer) {
      null
    } else {
      val clazz = videoCapturer!!.javaClass
      val superClazz = clazz.superclass
      val cameraSessionField: Field = superClazz.getDeclaredField("currentSession")
      cameraSessionField.isAccessible = true
      val cameraSessionObject: Any? = cameraSessionField.get(videoCapturer)
      if (cameraSessionObject == null) {
        null
      } else {
        val cameraSessionClass: Class<*> = cameraSessionObject.javaClass
        val camera1Field = cameraSessionClass.getDeclaredField("camera")
        camera1Field.isAccessible = true
        val camera1Object: Any? = camera1Field.get(cameraSessionObject)
        if (camera1Object is Camera) {
          camera1Object
        } else {
          null
        }
      }
    }
  }

  fun addOnCameraChangedCallback(callback: OnCameraChangedCallback) {
    cameraChangedCallbackList += callback
  }

  fun removeOnCameraChangedCallback(callback: OnCameraChangedCallback) {
    cameraChangedCallbackList -= callback
  }

  private fun invokeOnCameraChangedCallback() {
    // Callbacks run in the order they were registered.
    cameraChangedCallbackList.forEach { it.onCameraChanged() }
  }

  private fun useCamera2() = false

  companion object {

    /**
     * Used together by startVideoCapture for every capture start.
     */
    private const val FPS = 30
    private const val VIDEO_RESOLUTION_WIDTH = 640
    private const val VIDEO_RESOLUTION_HEIGHT = 480

    private const val LOCAL_MEDIA_ID = "ARDAMS"
    /**
     * These give the track ids "ARDAMSa0" for audio and "ARDAMSv0" for video.
     */
    private const val AUDIO_TRACK_ID = LOCAL_MEDIA_ID + "a0"
    private const val VIDEO_TRACK_ID = LOCAL_MEDIA_ID + "v0"

  }

}
