/*
 * Passes each video frame on to a target sink that can be swapped at any time, and logs and drops
 * frames while no target is set.
 */
package pl.evririo.soou.me.child.ui.nanny.webrtc

import org.webrtc.VideoFrame
import org.webrtc.VideoSink

import timber.log.Timber

class ProxyVideoSink : VideoSink {

  var target: VideoSink? = null

  override fun onFrame(videoFrame: VideoFrame) {
    // Copying the target to a local lets the null check and the call use the same sink.
    val target = this.target
    if (target == null) {
      Timber.w("drop frame - target is null")
    } else {
      target.onFrame(videoFrame)
    }
  }

}
