@file:JvmName("ErrorEditTextKt")

package pl.evririo.soou.me.child.lib.widget

/**
 * JvmName keeps Java access as ErrorEditTextKt.EMPTY_TEXT.
 */
const val EMPTY_TEXT = ""
