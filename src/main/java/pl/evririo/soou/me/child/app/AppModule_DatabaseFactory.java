/*
 * Supplies the Database from AppModule.database(); get() and the static database helper run the
 * same call and null check.
 */
package pl.evririo.soou.me.child.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import pl.evririo.soou.me.child.database.Database;

public final class AppModule_DatabaseFactory implements Factory<Database> {
  private final AppModule module;

  public AppModule_DatabaseFactory(AppModule module) {  
    this.module = module;
  }

  @Override
  public Database get() {    
    return database(module);
  }

  public static AppModule_DatabaseFactory create(AppModule module) {
      return new AppModule_DatabaseFactory(module);
  }

  /**
   * A null result fails here with a NullPointerException rather than reaching the injection site.
   */
  public static Database database(AppModule instance) {
    return Preconditions.checkNotNull(instance.database(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
