package pl.evririo.soou.me.child.lib.ext

import android.view.View
import android.widget.ImageView
import kotlin.jvm.internal.Ref

class ClearImageFilterRunnable2(
	private val view: View,
	private val invoked: Ref.BooleanRef,
	private val interaction: () -> Unit
) : Runnable {

	override fun run() {
		(view as ImageView).colorFilter = null

		// Filter clears every run; interaction fires once across runnables sharing this flag.
		if (!invoked.element) {
			interaction()
			invoked.element = true
		}
	}
}
