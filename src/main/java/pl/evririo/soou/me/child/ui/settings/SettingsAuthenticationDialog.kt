/*
 * A full-screen settings gate that shows the text of a freshly created Equation as a question and
 * checks the typed answer against it. onCreateDialog inflates the layout, binds the views and
 * builds the equation, then focuses the answer field and raises the keyboard. Tapping accept
 * compares the answer with the equation's answer and reports the result through callbacks, which
 * must be assigned before the first accept tap. Every button press first shows a 100 ms pressed
 * state and runs its action when that state is cleared.
 */
package pl.evririo.soou.me.child.ui.settings

import android.app.AlertDialog
import android.app.Dialog
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import pl.evririo.soou.me.child.R
import pl.evririo.soou.me.child.lib.ext.color
import pl.evririo.soou.me.child.lib.ext.hideKeyboard
import pl.evririo.soou.me.child.lib.ext.returnDarkerColor
import pl.evririo.soou.me.child.lib.ext.showKeyboard

class SettingsAuthenticationDialog : DialogFragment() {

    @BindView(R.id.question) lateinit var question: TextView
    @BindView(R.id.answer) lateinit var answer: EditText
    @BindView(R.id.accept_container) lateinit var acceptContainer: ConstraintLayout

    lateinit var equation: Equation
    lateinit var callbacks: SettingsAuthenticationCallbacks

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Keeps this fragment across configuration changes, but onCreateDialog still runs again
        // then, so a new equation replaces the old one.
        retainInstance = true

        val root = LayoutInflater.from(requireContext()).inflate(R.layout.settings_protection_overlay, null)
        val dialog = AlertDialog.Builder(requireContext())
            .setView(root)
            .create()

        // Must come before initEquation, which writes to the bound question and answer views;
        // calling it earlier would throw on uninitialized lateinit fields.
        ButterKnife.bind(this, root)
        initEquation()

        return dialog
    }

    private fun initEquation() {
        equation = Equation()
        question.text = SpannableStringBuilder(equation.toString())
        requestAnswer()
    }

    override fun onStart() {
        super.onStart()
        // Clears the window's default background and stretches it full screen so the inflated
        // overlay layout covers the whole display.
        dialog!!.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog!!.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    @OnClick(R.id.back)
    fun onBack(view: View) {
        pressAndRun(view) {
            requireActivity().hideKeyboard(answer)
            dialog!!.dismiss()
        }
    }

    @OnClick(R.id.accept)
    fun onAccept() {
        pressAndRun(acceptContainer) {
            // Plain string equality with no trimming or number parsing, so if the answer is 12,
            // typing "12" passes but " 12" or "012" fails.
            if (answer.text.toString() == equation.answer.toString()) {
                requireActivity().hideKeyboard(answer)
                // Dismisses before notifying, so onSuccess runs with the dialog already closing.
                dialog!!.dismiss()
                callbacks.onSuccess()
            } else {
                // The dialog stays open and the typed text is kept, so the caller decides how to
                // react.
                callbacks.onError()
            }
        }
    }

    @OnClick(R.id.overlay)
    fun onOverlayClick() {
        requestAnswer()
    }

    @OnClick(R.id.message_title)
    fun onMessageTitleClick() {
        requestAnswer()
    }

    @OnClick(R.id.question)
    fun onQuestionClick() {
        requestAnswer()
    }

    fun requestAnswer() {
        answer.requestFocus()
        requireActivity().showKeyboard()
    }

    // Shows a short pressed state on the views, restores it after 100 ms and runs the action once.
    private inline fun pressAndRun(vararg views: View, crossinline action: () -> Unit) {
        // Shared by every delayed runnable below, so when several views are passed, the action
        // runs only once, from the first runnable to fire.
        var invoked = false
        views.forEach {
            // Text views get a darker text colour, image views a colour filter, and other views a
            // filter on their background; each is removed after the delay.
            when (it) {
                is TextView -> {
                    val oldColor = it.currentTextColor
                    it.setTextColor(returnDarkerColor(oldColor))
                    Handler().postDelayed({
                        it.setTextColor(oldColor)
                        if (!invoked) {
                            action()
                            invoked = true
                        }
                    }, 100L)
                }
                is ImageView -> {
                    it.setColorFilter(it.context.color(R.color.black25), PorterDuff.Mode.SRC_ATOP)
                    Handler().postDelayed({
                        it.setColorFilter(null)
                        if (!invoked) {
                            action()
                            invoked = true
                        }
                    }, 100L)
                }
                else -> {
                    it.background.setColorFilter(it.context.color(R.color.black25), PorterDuff.Mode.SRC_ATOP)
                    Handler().postDelayed({
                        it.background.setColorFilter(null)
                        if (!invoked) {
                            action()
                            invoked = true
                        }
                    }, 100L)
                }
            }
        }
    }

    /**
     * Set by the host through the callbacks field to receive the accept result.
     */
    interface SettingsAuthenticationCallbacks {
        fun onSuccess()
        fun onError()
    }
}
