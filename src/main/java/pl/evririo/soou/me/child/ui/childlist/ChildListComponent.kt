/*
 * Dagger component scoped per activity that injects ChildListController, using ChildListModule
 * bindings plus whatever AppComponent exposes.
 */
package pl.evririo.soou.me.child.ui.childlist

import dagger.Component
import pl.evririo.soou.me.child.app.AppComponent
import pl.evririo.soou.me.child.lib.di.PerActivity

@PerActivity
@Component(dependencies = arrayOf(AppComponent::class), modules = arrayOf(ChildListModule::class))
interface ChildListComponent {
    fun inject(childListController: ChildListController)
}
