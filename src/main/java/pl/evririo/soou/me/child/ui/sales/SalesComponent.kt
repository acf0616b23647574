/*
 * Dagger component, scoped per activity, that takes app-wide bindings from AppComponent and
 * injects the sales controller.
 */
package pl.evririo.soou.me.child.ui.sales

import dagger.Component
import pl.evririo.soou.me.child.app.AppComponent
import pl.evririo.soou.me.child.lib.di.PerActivity

@PerActivity
@Component(modules = [SalesModule::class], dependencies = [AppComponent::class])
interface SalesComponent {
  fun inject(salesController: SalesController)
}
