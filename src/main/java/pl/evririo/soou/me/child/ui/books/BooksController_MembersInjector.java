/*
 * Sets the presenter field of a BooksController in one of two ways: from the stored provider when
 * used as a MembersInjector, or directly from a given presenter through the static
 * injectPresenter, which DaggerBooksComponent calls.
 */
package pl.evririo.soou.me.child.ui.books;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BooksController_MembersInjector implements MembersInjector<BooksController> {
  private final Provider<BooksMVP.Presenter> presenterProvider;

  public BooksController_MembersInjector(Provider<BooksMVP.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<BooksController> create(
      Provider<BooksMVP.Presenter> presenterProvider) {
    return new BooksController_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(BooksController instance) {
    // The provider is asked again on every injection.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(BooksController instance, BooksMVP.Presenter presenter) {
    instance.presenter = presenter;
  }
}
