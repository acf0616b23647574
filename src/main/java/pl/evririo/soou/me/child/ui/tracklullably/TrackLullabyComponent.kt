/*
 * Dagger component, scoped per activity, that takes bindings from AppComponent and
 * TrackLullabyModule and injects TrackLullabyController.
 */
package pl.evririo.soou.me.child.ui.tracklullably

import dagger.Component
import pl.evririo.soou.me.child.app.AppComponent
import pl.evririo.soou.me.child.lib.di.PerActivity

@PerActivity
@Component(
    dependencies = [AppComponent::class],
    modules = [TrackLullabyModule::class]
)
interface TrackLullabyComponent {
    fun inject(trackLullabyController: TrackLullabyController)
}
