/*
 * Activity-scoped Dagger component for MainActivity that depends on AppComponent for shared
 * objects and on MainModule for the presenter binding.
 */
package pl.evririo.soou.me.child.ui.main

import dagger.Component
import pl.evririo.soou.me.child.app.AppComponent
import pl.evririo.soou.me.child.lib.di.BaseComponent
import pl.evririo.soou.me.child.lib.di.PerActivity

@PerActivity
@Component(dependencies = [AppComponent::class], modules = [MainModule::class])
interface MainComponent : BaseComponent {
    fun inject(activity: MainActivity)
}
