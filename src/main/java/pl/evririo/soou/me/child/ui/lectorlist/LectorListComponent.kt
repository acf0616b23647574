/*
 * A Dagger component scoped per activity that uses AppComponent and LectorListModule to inject
 * LectorListController's dependencies.
 */
package pl.evririo.soou.me.child.ui.lectorlist

import dagger.Component

import pl.evririo.soou.me.child.app.AppComponent
import pl.evririo.soou.me.child.lib.di.PerActivity

@PerActivity
@Component(dependencies = [(AppComponent::class)], modules = [(LectorListModule::class)])
interface LectorListComponent {
    fun inject(lectorListController: LectorListController)
}
