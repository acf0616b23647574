/*
 * Injects SalesController instances with a new SalesPresenter on each inject call, built with no
 * arguments. The builder must still be given a non-null AppComponent before build succeeds.
 */
package pl.evririo.soou.me.child.ui.sales;

import dagger.internal.Preconditions;

import pl.evririo.soou.me.child.app.AppComponent;

public final class DaggerSalesComponent implements SalesComponent {
  private DaggerSalesComponent(AppComponent appComponentParam) {
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(SalesController salesController) {
    injectSalesController(salesController);
  }

  private SalesController injectSalesController(SalesController instance) {
    // No provider is involved; the presenter is created inline for each controller.
    SalesController_MembersInjector.injectPresenter(instance, new SalesPresenter());
    return instance;
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public SalesComponent build() {
      // Throws IllegalStateException if appComponent was never set.
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerSalesComponent(appComponent);
    }
  }
}
