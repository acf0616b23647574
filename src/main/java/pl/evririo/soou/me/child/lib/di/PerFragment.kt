/*
 * Declares a third runtime-retained javax.inject scope annotation, separate from the activity and
 * application scopes.
 */
package pl.evririo.soou.me.child.lib.di

import javax.inject.Scope
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class PerFragment
