/*
 * Rewrites an SDP string to put per-media bandwidth caps on it. setSpecificBandwidth first strips
 * every existing b=AS and b=TIAS line, then adds a b=AS line after each a=mid:audio and
 * a=mid:video line. The kbps values come from the map keys "audio" and "video"; a missing key
 * leaves that section without a cap.
 */
package pl.evririo.soou.me.child.ui.nanny.webrtc

import timber.log.Timber

object BandwidthHandler {

  fun setSpecificBandwidth(sdp: String, bandwidth: Map<String, Long>): String {
    return setBAs(cleanBAsBTiasLines(sdp), bandwidth)
  }

  private fun findLineInArray(lines: MutableList<String>, linePrefix: String,
      substring: String? = null, fromLine: Int = 0): Int {
    // Matching is case-insensitive, and a null substring never matches, so such a call returns -1.
    for (i in fromLine until lines.size) {
      if (lines[i].startsWith(linePrefix) && substring != null && lines[i].contains(substring,
              true)) {
        return i
      }
    }
    return -1
  }

  private fun setBTias(sdp: String, bandwidth: Map<String, Long>): String {
    val sdpLines = sdp.split("\r\n").toMutableList()
    val audioLine = findLineInArray(sdpLines, "a=rtpmap", "opus/48000")
    val videoLine = findLineInArray(sdpLines, "a=rtpmap", "VP8/90000")

    Timber.d("WebRTC adding b=TIAS: line to sdp. Audio detected? " + (audioLine > -1).toString() + " Video detected? " + (videoLine > -1))

    if (audioLine > -1 && bandwidth.containsKey("audio")) {
      val tias = bandwidth.getValue("audio") * 1000
      // Adding CRLF inside the element puts the TIAS line right after the rtpmap line once joined;
      // 500 kbps becomes b=TIAS:500000.
      sdpLines[audioLine] = sdpLines[audioLine] + "\r\nb=TIAS:$tias"
    }
    if (videoLine > -1 && bandwidth.containsKey("video")) {
      val tias = bandwidth.getValue("video") * 1000
      sdpLines[videoLine] = sdpLines[videoLine] + "\r\nb=TIAS:$tias"
    }
    return sdpLines.joinToString("\r\n")
  }

  private fun setBAs(sdp: String, bandwidth: Map<String, Long>): String {
    Timber.d("WebRTC adding b=AS: line to sdp")
    var kbps: String
    var modifiedSdp = sdp
    if (bandwidth.containsKey("audio")) {
      kbps = bandwidth["audio"].toString()
      // The value is used as kbps without change, so 64 gives b=AS:64, and every matching mid line
      // gets one.
      modifiedSdp = modifiedSdp.replace("a=mid:audio\r\n", "a=mid:audio\r\nb=AS:$kbps\r\n")
    }
    if (bandwidth.containsKey("video")) {
      kbps = bandwidth["video"].toString()
      modifiedSdp = modifiedSdp.replace("a=mid:video\r\n", "a=mid:video\r\nb=AS:$kbps\r\n")
    }

    return modifiedSdp
  }

  private fun cleanBAsBTiasLines(sdp: String): String {
    // Each pattern needs at least one character after AS or TIAS and a closing CRLF, and removes
    // the whole line.
    var modifiedSdp = sdp.replace(Regex("b=AS([^\r\n]+\r\n)", RegexOption.IGNORE_CASE), "")
    modifiedSdp = modifiedSdp.replace(Regex("b=TIAS([^\r\n]+\r\n)", RegexOption.IGNORE_CASE), "")
    return modifiedSdp
  }


}
