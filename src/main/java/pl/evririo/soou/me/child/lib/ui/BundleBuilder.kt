/*
 * Wraps a given Bundle and writes long and serializable values into it, each put returning the
 * builder so calls chain; build returns that same bundle.
 */
package pl.evririo.soou.me.child.lib.ui

import android.os.Bundle
import java.io.Serializable

/**
 * Chains puts into [bundle] for a controller's args.
 */
class BundleBuilder(private val bundle: Bundle) {

    fun putLong(key: String, value: Long): BundleBuilder {
        bundle.putLong(key, value)
        return this
    }

    fun putSerializable(key: String, value: Serializable?): BundleBuilder {
        bundle.putSerializable(key, value)
        return this
    }

    fun build(): Bundle = bundle
}
