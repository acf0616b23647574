/*
 * Adds a custom error drawable state to an EditText. Setting isError stores the flag and posts a
 * drawable-state refresh. State creation then merges state_error while the flag is true.
 */
package pl.evririo.soou.me.child.lib.widget

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatEditText

import pl.evririo.soou.me.child.R

const val EMPTY_TEXT = ""

class ErrorEditText @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyle) {

    companion object {
        private val STATE_ERROR = intArrayOf(R.attr.state_error)
    }

    var isError: Boolean = false
        set(value) {
            field = value
            post { refreshDrawableState() }
        }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // One extra slot is reserved so that the error state fits when merged.
        val states = super.onCreateDrawableState(extraSpace + 1)
        if (isError) {
            mergeDrawableStates(states, STATE_ERROR)
        }
        return states
    }
}
