/*
 * Dagger component for the history screen that takes shared bindings from AppComponent and injects
 * this module's presenter binding into the controller.
 */
package pl.evririo.soou.me.child.ui.activityhistory

import dagger.Component

import pl.evririo.soou.me.child.app.AppComponent
import pl.evririo.soou.me.child.lib.di.PerActivity

@Component(modules = [ActivityHistoryModule::class], dependencies = [AppComponent::class])
@PerActivity
interface ActivityHistoryComponnent {

    fun inject(activityHistoryController: ActivityHistoryController)
}
