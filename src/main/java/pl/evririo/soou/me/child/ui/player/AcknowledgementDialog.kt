/*
 * Shows a full-screen dialog that, on a tap, runs a pulsing countdown and then records up to 30
 * seconds of microphone audio into a fixed file under the app's files directory. When recording
 * ends, either by timeout or by a second tap, the file path goes to sendFile and the dialog
 * dismisses itself. The flags canStartRecording, isRecording and isDissmisable track the phase:
 * idle, counting down, recording. The recorder, timer and pulse exist only once their phase has
 * begun, so teardown checks each one before touching it.
 */
package pl.evririo.soou.me.child.ui.player

import android.Manifest
import android.animation.AnimatorSet
import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.media.MediaRecorder
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.fragment.app.DialogFragment

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import pl.evririo.soou.me.child.R
import pl.evririo.soou.me.child.lib.ext.pulse
import pl.evririo.soou.me.child.lib.widget.CropImageView

class AcknowledgementDialog : DialogFragment() {

    @BindView(R.id.background)
    lateinit var background: CropImageView

    @BindView(R.id.status_background)
    lateinit var statusBackground: ImageView

    @BindView(R.id.count)
    lateinit var count: TextView

    @BindView(R.id.progress)
    lateinit var progressBar: ProgressBar

    @BindView(R.id.time_left)
    lateinit var timeLeftText: TextView

    @BindView(R.id.current_time)
    lateinit var currentTimeText: TextView

    @BindView(R.id.status_group)
    lateinit var statusGroup: ConstraintLayout

    /**
     * Created fresh in record() for each recording and released when recording stops, so it is
     * never reused after release.
     */
    lateinit var recorder: MediaRecorder

    var isRecording = false

    /**
     * Only ever set to false, so each dialog instance runs at most one countdown.
     */
    var canStartRecording = true

    val recordHanlder = Handler()

    lateinit var statusPulse: AnimatorSet

    lateinit var countDownTimer: CountDownTimer

    /**
     * Read by onTransparencyClick and false only while recording, so a tap outside cannot cut a
     * recording short.
     */
    var isDissmisable = true

    /**
     * Must be assigned by the caller before a recording ends, because both stop paths invoke it.
     */
    lateinit var sendFile: (path: String) -> Unit

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Keep the instance across configuration changes
        retainInstance = true

        // Build dialog view
        val view = LayoutInflater.from(requireContext()).inflate(R.layout.acknowledgement_dialog, null)
        val dialog = AlertDialog.Builder(requireContext()).setView(view).create()
        // Binding must come before any use of the view fields, such as the crop offset set on the
        // next line.
        ButterKnife.bind(this, view)
        background.setCropOffset(0f, 0f)
        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        // These lateinit fields are only set once the countdown or recording has started, so an
        // early dismiss would otherwise throw.
        if (::recorder.isInitialized) recorder.release()
        if (::countDownTimer.isInitialized) countDownTimer.cancel()
        if (::statusPulse.isInitialized) statusPulse.cancel()
        // Drops a pending record() post, so no recording starts after the dialog has gone.
        recordHanlder.removeCallbacksAndMessages(null)
        super.onDismiss(dialog)
    }

    @OnClick(R.id.status_group)
    fun onStatusGroupClick() {
        if (ActivityCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.RECORD_AUDIO
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // Asked by this fragment, so the answer reaches its onRequestPermissionsResult.
            requestPermissions(
                arrayOf(Manifest.permission.RECORD_AUDIO),
                0
            )
        } else {
            // A tap during recording stops early. The next block then skips, because
            // canStartRecording was cleared when the countdown began.
            if (isRecording) {
                // Finish earlier and send the record
                countDownTimer.cancel()
                recorder.stop()
                recorder.reset()
                recorder.release()
                dialog!!.setCancelable(true)
                dialog!!.setCanceledOnTouchOutside(true)
                isDissmisable = true

                sendFile("${requireContext().filesDir}$FILE_NAME_PATH_PART")
                dismiss()
            }

            if (canStartRecording) {
                canStartRecording = false
                statusBackground.setImageResource(R.drawable.acknowledgement_timer)
                count.visibility = View.VISIBLE
                // Count down on every pulse and start recording when it reaches zero
                statusPulse = statusGroup.pulse(500L, 1.1f, 1.1f) {
                    count.text = (count.text.toString().toInt() - 1).toString()

                    if (count.text == "0") {
                        // Posting defers the stop-and-record work until the pulse callback has
                        // returned, rather than cancelling the animation from inside its own
                        // callback.
                        recordHanlder.post {
                            statusPulse.cancel()
                            count.visibility = View.GONE
                            statusBackground.setImageResource(R.drawable.acknowledgement_running)
                            dialog!!.setCancelable(false)
                            dialog!!.setCanceledOnTouchOutside(false)
                            isDissmisable = false
                            isRecording = true
                            record()
                        }
                    }
                }
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Code 0 matches the request above. On a grant the click is replayed, so the countdown
        // starts without a second tap.
        if (requestCode == 0) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                onStatusGroupClick()
            }
        }
    }

    internal fun record() {
        recorder = MediaRecorder()
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC)
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
        recorder.setOutputFile("${requireContext().filesDir}$FILE_NAME_PATH_PART")
        recorder.prepare()
        recorder.start()

        // Runs for 30000 ms with a 1 ms interval, so onTick fires about as often as the main
        // thread allows.
        val timer = object : CountDownTimer(30000, 1) {
            override fun onFinish() {
                isRecording = false
                progressBar.progress = 100
                recorder.stop()
                recorder.reset()
                recorder.release()
                dialog!!.setCancelable(true)
                dialog!!.setCanceledOnTouchOutside(true)
                isDissmisable = true

                sendFile("${requireContext().filesDir}$FILE_NAME_PATH_PART")
                dismiss()
            }

            override fun onTick(millisUntilFinished: Long) {
                // For example, 12000 ms left gives 18000 ms passed, progress 60, current time
                // "00:18" and "00:12" left.
                val timePassed = 30000 - millisUntilFinished

                progressBar.progress = (timePassed/30000f * 100).toInt()
                currentTimeText.text = formatMillisecondsToTime(timePassed)
                timeLeftText.text = requireContext().getString(R.string.time_left, formatMillisecondsToTime(millisUntilFinished))
            }
        }
        timer.start()

        countDownTimer = timer
    }

    /**
     * Splits whole seconds into parts, e.g. 3725000 ms gives 3725 s, then 1 h, 2 min and 5 s,
     * which formats as "01:02:05". Below an hour only "mm:ss" is shown.
     */
    private fun formatMillisecondsToTime(totalMilliseconds: Long): String {
        val totalSeconds = totalMilliseconds / 1000
        val hours = totalSeconds / 3600
        val minutes = (totalSeconds - (hours * 3600)) / 60
        val seconds = totalSeconds - (hours * 3600) - (minutes * 60)

        return if (hours > 0) {
            String.format("%02d", hours) + ":" +
                    String.format("%02d", minutes) + ":" +
                    String.format("%02d", seconds)
        } else {
            String.format("%02d", minutes) + ":" +
                    String.format("%02d", seconds)
        }
    }

    @OnClick(R.id.transparency)
    fun onTransparencyClick() {
        // Only dismisses while not recording, matching the cancelable flags set on the dialog.
        if (isDissmisable) dialog!!.dismiss()
    }

    override fun onStart() {
        super.onStart()

        // Runs in onStart because the dialog's window exists by then. A transparent background and
        // a full-screen size let the layout's own transparency area cover the screen.
        dialog!!.window?.attributes?.windowAnimations = R.style.DialogAnimation
        dialog!!.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog!!.window?.setLayout(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT)
    }
}

/**
 * Appended to filesDir, so every recording writes to and overwrites the same file.
 */
private const val FILE_NAME_PATH_PART: String = "/audio.m4a"
