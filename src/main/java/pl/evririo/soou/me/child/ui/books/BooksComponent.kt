/*
 * Dagger component in activity scope that takes the shared dependencies of AppComponent, adds the
 * BooksModule bindings and injects them into a BooksController.
 */
package pl.evririo.soou.me.child.ui.books

import dagger.Component

import pl.evririo.soou.me.child.app.AppComponent
import pl.evririo.soou.me.child.lib.di.PerActivity

@PerActivity
@Component(modules = [BooksModule::class], dependencies = [AppComponent::class])
interface BooksComponent {

    fun inject(booksController: BooksController)

}
