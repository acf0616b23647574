/*
 * Dagger component scoped per activity that injects RecordingsController. It takes its
 * dependencies from AppComponent and RecordingsModule.
 */
package pl.evririo.soou.me.child.ui.recordings

import dagger.Component

import pl.evririo.soou.me.child.app.AppComponent
import pl.evririo.soou.me.child.lib.di.PerActivity

@PerActivity
@Component(dependencies = [AppComponent::class], modules = [RecordingsModule::class])
interface RecordingsComponent {

    fun inject(controller: RecordingsController)
}
