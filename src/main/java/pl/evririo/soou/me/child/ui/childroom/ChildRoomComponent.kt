/*
 * Builds the per-activity Dagger graph that injects ChildRoomController from AppComponent and
 * ChildRoomModule.
 */
package pl.evririo.soou.me.child.ui.childroom

import dagger.Component
import pl.evririo.soou.me.child.app.AppComponent
import pl.evririo.soou.me.child.lib.di.PerActivity

@PerActivity
@Component(dependencies = [AppComponent::class], modules = [ChildRoomModule::class])
interface ChildRoomComponent {
    fun inject(childRoomController: ChildRoomController)
}
