/*
 * Clears the view background's color filter on every run and calls interaction only while the
 * shared invoked flag is false.
 */
package pl.evririo.soou.me.child.lib.ext

import android.view.View
import kotlin.jvm.internal.Ref

class ClearBackgroundFilterRunnable2(
	private val view: View,
	private val invoked: Ref.BooleanRef,
	private val interaction: () -> Unit
) : Runnable {

	override fun run() {
		// The view must have a background; if it has none, this call throws a
		// NullPointerException.
		view.background
			.colorFilter = null

		if (!invoked.element) {
			interaction()
			invoked.element = true
		}
	}
}
