// Stand-in for google-webrtc's voiceengine.WebRtcAudioRecord (not served here): while a connection
// sends audio (org.webrtc.PeerConnection calls startRecording/stopRecording), a thread reads the
// microphone in 10 ms chunks of 48 kHz mono 16-bit PCM and hands each chunk to the samples callback.
package org.webrtc.voiceengine;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import java.util.Arrays;

public class WebRtcAudioRecord {
    public interface WebRtcAudioRecordSamplesReadyCallback {
        void onWebRtcAudioRecordSamplesReady(AudioSamples samples);
    }

    /**
     * Only the format and data are kept here; the library's AudioSamples also gives the channel
     * count and sample rate, which here are mono and 48 kHz.
     */
    public static class AudioSamples {
        private final int audioFormat;
        private final byte[] data;

        AudioSamples(int audioFormat, byte[] data) {
            this.audioFormat = audioFormat;
            this.data = data;
        }

        public int getAudioFormat() {
            return audioFormat;
        }

        public byte[] getData() {
            return data;
        }
    }

    private static final int SAMPLE_RATE = 48000;
    private static final int CHUNK_MS = 10;
    private static volatile WebRtcAudioRecordSamplesReadyCallback callback;
    private static int users;
    private static Thread thread;

    public static void setOnAudioSamplesReady(WebRtcAudioRecordSamplesReadyCallback callback) {
        WebRtcAudioRecord.callback = callback;
    }

    /**
     * These are public, static and counted across callers here; in the library they are private
     * instance methods that its native audio layer calls.
     */
    public static synchronized void startRecording() {
        if (users++ == 0) {
            thread = new Thread(WebRtcAudioRecord::record, "AudioRecordThread");
            thread.start();
        }
    }

    public static synchronized void stopRecording() {
        if (--users == 0) {
            thread.interrupt();
            thread = null;
        }
    }

    private static void record() {
        int chunk = SAMPLE_RATE / 1000 * CHUNK_MS * 2;
        int bufferSize = Math.max(2 * chunk, AudioRecord.getMinBufferSize(
                SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT));
        AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.VOICE_COMMUNICATION, SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        if (record.getState() != AudioRecord.STATE_INITIALIZED) {
            Log.e("WebRtcAudioRecord", "AudioRecord could not be initialized");
            record.release();
            return;
        }
        record.startRecording();
        byte[] buffer = new byte[chunk];
        long due = System.nanoTime();
        try {
            while (!Thread.currentThread().isInterrupted()) {
                int read = record.read(buffer, 0, chunk);
                WebRtcAudioRecordSamplesReadyCallback ready = callback;
                if (read > 0 && ready != null) {
                    ready.onWebRtcAudioRecordSamplesReady(new AudioSamples(record.getAudioFormat(), Arrays.copyOf(buffer, read)));
                }
                // read() blocks for a chunk on a device; this keeps the same pace where it does not.
                due += CHUNK_MS * 1_000_000L;
                Thread.sleep(Math.max(0, (due - System.nanoTime()) / 1_000_000L));
            }
        } catch (InterruptedException stopped) {
            // stopRecording()
        } finally {
            record.stop();
            record.release();
        }
    }
}
