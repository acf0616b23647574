/*
 * Listener that LocalMedia calls after a camera switch completes successfully.
 */
package pl.evririo.soou.me.child.ui.nanny.webrtc.media

interface OnCameraChangedCallback {
  fun onCameraChanged()
}
