// Stand-in for Spanny's com.binaryfork.spanny.Spanny (not served here): a SpannableStringBuilder
// whose append returns itself and whose findAndSpan spans every occurrence of a text.
package com.binaryfork.spanny;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

public class Spanny extends SpannableStringBuilder {
    public interface GetSpan {
        Object getSpan();
    }

    public Spanny(CharSequence text) {
        super(text);
    }

    @Override
    public Spanny append(CharSequence text) {
        super.append(text);
        return this;
    }

    // Each occurrence gets its own span object from getSpan.
    public Spanny findAndSpan(CharSequence textToSpan, GetSpan getSpan) {
        String text = toString();
        String target = textToSpan.toString();
        for (int at = text.indexOf(target); at >= 0 && !target.isEmpty(); at = text.indexOf(target, at + target.length())) {
            setSpan(getSpan.getSpan(), at, at + target.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }
}
