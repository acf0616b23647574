/*
 * Builds ChildListPresenter instances from an AppPreferences and a Database. get takes one value
 * from each provider per call and passes them to the constructor in that order, so each call
 * yields a new presenter. create only stores the two providers. newInstance builds a presenter
 * from values already in hand, without any providers.
 */
package pl.evririo.soou.me.child.ui.childlist;

import dagger.internal.Factory;

import javax.inject.Provider;

import pl.evririo.soou.me.child.app.AppPreferences;
import pl.evririo.soou.me.child.database.Database;

public final class ChildListPresenter_Factory implements Factory<ChildListPresenter> {
  private final Provider<AppPreferences> preferencesProvider;

  private final Provider<Database> databaseProvider;

  public ChildListPresenter_Factory(Provider<AppPreferences> preferencesProvider,
      Provider<Database> databaseProvider) {
    this.preferencesProvider = preferencesProvider;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public ChildListPresenter get() {
    return new ChildListPresenter(preferencesProvider.get(), databaseProvider.get());
  }

  public static ChildListPresenter_Factory create(Provider<AppPreferences> preferencesProvider,
      Provider<Database> databaseProvider) {
    return new ChildListPresenter_Factory(preferencesProvider, databaseProvider);
  }

  public static ChildListPresenter newInstance(AppPreferences preferences, Database database) {
    return new ChildListPresenter(preferences, database);
  }
}
