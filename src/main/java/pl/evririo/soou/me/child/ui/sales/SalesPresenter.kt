/*
 * Presenter for the sales view: it keeps no state and does nothing when attached.
 */
package pl.evririo.soou.me.child.ui.sales

import javax.inject.Inject

import pl.evririo.soou.me.child.lib.ui.DefaultLifecyclePresenter

class SalesPresenter @Inject constructor(): DefaultLifecyclePresenter<SalesMVP.View>() , SalesMVP.Presenter {



    override fun onAttach() {
    }


}
