/*
 * Declares another javax.inject scope annotation with runtime retention, separate from the other
 * scopes.
 */
package pl.evririo.soou.me.child.lib.di

import javax.inject.Scope
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class PerApplication
