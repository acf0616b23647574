/*
 * Tells Dagger to supply ActivityHistoryPresenter wherever ActivityHistoryMVP.Presenter is
 * injected.
 */
package pl.evririo.soou.me.child.ui.activityhistory

import dagger.Binds
import dagger.Module

@Module
interface ActivityHistoryModule {

    @Binds
    fun presenter(activityHistoryPresenter: ActivityHistoryPresenter): ActivityHistoryMVP.Presenter
}
