/*
 * Dagger component, scoped per activity, that takes its bindings from PreviewModule and the
 * app-wide AppComponent and fills the injected fields of PreviewController.
 */
package pl.evririo.soou.me.child.ui.nanny.preview

import dagger.Component
import pl.evririo.soou.me.child.app.AppComponent
import pl.evririo.soou.me.child.lib.di.PerActivity

@PerActivity
@Component(
    modules = [
        PreviewModule::class
    ],
    dependencies = [
        AppComponent::class
    ]
)
interface PreviewComponent {
    fun inject(previewController: PreviewController)
}
