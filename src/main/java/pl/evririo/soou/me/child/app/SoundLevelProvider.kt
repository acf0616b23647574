/*
 * Routes microphone samples from the WebRTC recorder callback into a BehaviorSubject.
 * subscribeEvent collects those samples in 200 ms windows, turns each sample batch into a sound
 * level, and emits the loudest level per window. Samples only flow once WebRTC is recording,
 * because the callback is registered in init.
 */
package pl.evririo.soou.me.child.app

import android.media.AudioFormat

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.TimeUnit

import kotlin.math.sqrt

import org.webrtc.voiceengine.WebRtcAudioManager
import org.webrtc.voiceengine.WebRtcAudioRecord

@Suppress("PropertyName")
class SoundLevelProvider {

    /**
     * A BehaviorSubject replays the latest sample batch to each new subscriber before any live
     * samples arrive.
     */
    private val subject: BehaviorSubject<WebRtcAudioRecord.AudioSamples> = BehaviorSubject.create()

    init {
        WebRtcAudioManager.setBlacklistDeviceForOpenSLESUsage(true)
        WebRtcAudioRecord.setOnAudioSamplesReady(object : WebRtcAudioRecord.WebRtcAudioRecordSamplesReadyCallback {
            override fun onWebRtcAudioRecordSamplesReady(samples: WebRtcAudioRecord.AudioSamples) {
                subject.onNext(samples)
            }
        })
    }

    /**
     * Windows with no samples are filtered out, so max() always has an element and the !! cannot
     * fail. A 16-bit PCM level (0 to 5) beats any negated format value in the same window; for
     * example, [1, 3, -4] emits 3.
     */
    fun subscribeEvent(): Observable<Int> =
            subject
                    .subscribeOn(Schedulers.computation())
                    .buffer(200, TimeUnit.MILLISECONDS)
                    .filter { it.isNotEmpty() }
                    .map {
                        it.map(::computeSoundLevel).max()!!
                    }

    /**
     * Maps the RMS level of 16-bit PCM samples to a level from 0 to 5.
     * For any other audio format the negated format value is returned.
     */
    private fun computeSoundLevel(data: WebRtcAudioRecord.AudioSamples): Int {
        if (data.audioFormat != AudioFormat.ENCODING_PCM_16BIT) {
            return -(data.audioFormat)
        }
        // Integer division drops a trailing odd byte.
        val shorts = ShortArray(data.data.size / 2)
        // to turn bytes to shorts as either big endian or little endian.
        ByteBuffer.wrap(data.data).order(ByteOrder.nativeOrder()).asShortBuffer().get(shorts)
        // Each sample is divided by 32768, putting it in the range [-1, 1), and the squares of
        // these values are summed.
        val sumSquares: Double = shorts
                .map { it / SHORT_MAX_RANGE }
                .sumByDouble { it * it }
        val scaledRms: Int
        val value: Double = sqrt(sumSquares / shorts.size)
        // Worked example: an RMS of 0.1 gives 500 × 0.1 = 50, which falls in 41..80, so the level
        // is 2. An empty sample array gives 0/0 = NaN, which toInt turns into 0, so the level is
        // 0.
        scaledRms = (IOS_MAGIC_NUMBER * value).toInt()
        return when (scaledRms) {
            in 0..2 -> 0
            in 3..40 -> 1
            in 41..80 -> 2
            in 81..120 -> 3
            in 121..160 -> 4
            else -> 5
        }
    }

    companion object {
        const val IOS_MAGIC_NUMBER: Int = 500
        /**
         * 32768 is the magnitude of Short.MIN_VALUE, so the most negative sample maps to exactly
         * -1.
         */
        const val SHORT_MAX_RANGE: Double = 32768.0
    }
}
