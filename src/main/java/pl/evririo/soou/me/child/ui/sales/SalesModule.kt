/*
 * Dagger binding so requests for SalesMVP.Presenter receive an injected SalesPresenter.
 */
package pl.evririo.soou.me.child.ui.sales

import dagger.Binds

@dagger.Module
interface SalesModule {
  @Binds
  fun presenter(salesPresenter: SalesPresenter): SalesMVP.Presenter
}
