/*
 * Defines the sales screen contract: a presenter parameterized by an empty view interface.
 */
package pl.evririo.soou.me.child.ui.sales

import pl.evririo.soou.me.child.lib.ui.LifecyclePresenter

interface SalesMVP {
  interface Presenter : LifecyclePresenter<View>

  interface View
}
