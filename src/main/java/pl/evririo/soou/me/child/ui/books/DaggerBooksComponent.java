/*
 * Creates the books screen's object graph from an AppComponent. The Builder requires a non-null
 * AppComponent, and build() checks that it was set. inject constructs a BooksPresenter from the
 * app component's preferences, auth service and database, then assigns it to the controller
 * through BooksController_MembersInjector.
 */
package pl.evririo.soou.me.child.ui.books;

import dagger.internal.Preconditions;

import pl.evririo.soou.me.child.app.AppComponent;

public final class DaggerBooksComponent implements BooksComponent {
  private final AppComponent appComponent;

  private DaggerBooksComponent(AppComponent appComponentParam) {
    this.appComponent = appComponentParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  private BooksPresenter getBooksPresenter() {
    // Builds a fresh presenter on each call. If any of the three app component methods returns
    // null, checkNotNull throws a NullPointerException with this message.
    return new BooksPresenter(Preconditions.checkNotNull(appComponent.preferences(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.authService(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.database(), "Cannot return null from a non-@Nullable component method"));
  }

  @Override
  public void inject(BooksController controller) {
    injectBooksController(controller);
  }

  private BooksController injectBooksController(BooksController instance) {
    BooksController_MembersInjector.injectPresenter(instance, getBooksPresenter());
    return instance;
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {
    }

    public Builder appComponent(AppComponent appComponent) {
      // Passing null fails here at once rather than later at build().
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public BooksComponent build() {
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerBooksComponent(appComponent);
    }
  }
}
