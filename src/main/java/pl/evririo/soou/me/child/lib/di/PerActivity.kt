/*
 * Declares a javax.inject scope annotation, kept at runtime so reflection can read it.
 */
package pl.evririo.soou.me.child.lib.di

import javax.inject.Scope
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class PerActivity
