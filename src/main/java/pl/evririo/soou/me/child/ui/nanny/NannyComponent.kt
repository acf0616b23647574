/*
 * Per-activity Dagger component that takes app-level bindings from AppComponent and NannyModule
 * and injects them into NannyController.
 */
package pl.evririo.soou.me.child.ui.nanny

import dagger.Component
import pl.evririo.soou.me.child.app.AppComponent
import pl.evririo.soou.me.child.lib.di.PerActivity

@PerActivity
@Component(dependencies = [(AppComponent::class)], modules = [(NannyModule::class)])
interface NannyComponent {
    fun inject(nannyController: NannyController)
}
