/*
 * Holds one shared factory instance, since it keeps no state. Both get and newInstance build a new
 * SalesPresenter on every call.
 */
package pl.evririo.soou.me.child.ui.sales;

import dagger.internal.Factory;

public final class SalesPresenter_Factory implements Factory<SalesPresenter> {
  private static final SalesPresenter_Factory INSTANCE = new SalesPresenter_Factory();

  @Override
  public SalesPresenter get() {
    return new SalesPresenter();
  }

  public static SalesPresenter_Factory create() {
    return INSTANCE;
  }

  public static SalesPresenter newInstance() {
    return new SalesPresenter();
  }
}
