/*
 * Sets the presenter field of a SalesController. injectMembers draws a presenter from the stored
 * provider on each call. The static injectPresenter accepts one directly, and DaggerSalesComponent
 * uses that path.
 */
package pl.evririo.soou.me.child.ui.sales;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SalesController_MembersInjector implements MembersInjector<SalesController> {
  private final Provider<SalesMVP.Presenter> presenterProvider;

  public SalesController_MembersInjector(Provider<SalesMVP.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SalesController> create(
      Provider<SalesMVP.Presenter> presenterProvider) {
    return new SalesController_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SalesController instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(SalesController instance, SalesMVP.Presenter presenter) {
    // Writes the field directly, so the field cannot be private.
    instance.presenter = presenter;
  }
}
