/*
 * Adapts TextWatcher to up to three optional String lambdas; each callback converts the text with
 * toString and does nothing when its lambda is null.
 */
package pl.evririo.soou.me.child.lib.ext

import android.text.Editable
import android.text.TextWatcher

/**
 * TextWatcher that forwards the text to optional lambdas, so callers implement only what they need
 */
class SimpleTextWatcher(
    private val onChange: ((String) -> Unit)? = null,
    private val afterChange: ((String) -> Unit)? = null,
    private val beforeChange: ((String) -> Unit)? = null
) : TextWatcher {

    override fun afterTextChanged(s: Editable?) {
        // A null Editable becomes the string "null" through Kotlin's nullable toString, not an
        // empty string.
        afterChange?.invoke(s.toString())
    }

    override fun beforeTextChanged(
        s: CharSequence?,
        start: Int,
        count: Int,
        after: Int
    ) {
        beforeChange?.invoke(s.toString())
    }

    override fun onTextChanged(
        s: CharSequence?,
        start: Int,
        before: Int,
        count: Int
    ) {
        onChange?.invoke(s.toString())
    }
}
