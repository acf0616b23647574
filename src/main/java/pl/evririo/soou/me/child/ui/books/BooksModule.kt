/*
 * Makes Dagger supply a BooksPresenter wherever a BooksMVP.Presenter is requested.
 */
package pl.evririo.soou.me.child.ui.books

import dagger.Binds
import dagger.Module

@Module
internal interface BooksModule {

    @Binds
    fun presenter(presenter: BooksPresenter): BooksMVP.Presenter

}
