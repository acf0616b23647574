/*
 * Drives the login screen. It signs the user in with a password, a Facebook token, a saved session
 * or as a demo, then rebuilds the local database and tells the view to move on. Each path runs its
 * network calls on an io thread, returns to the main thread for the view, and adds its
 * subscription to the inherited disposables. A real login stores the tokens, clears nine tables,
 * fetches and writes the profile, then fetches account details and categories together before
 * navigating. The demo path clears the same tables, refills categories, and writes the demo
 * profile two seconds later.
 */
package pl.evririo.soou.me.child.ui.login

import android.os.Handler
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.util.Locale
import javax.inject.Inject
import javax.inject.Named
import org.jetbrains.anko.doAsync
import pl.evririo.soou.me.child.app.AppPreferences
import pl.evririo.soou.me.child.app.ChildLogIn
import pl.evririo.soou.me.child.database.Database
import pl.evririo.soou.me.child.lib.ui.DefaultLifecyclePresenter
import pl.evririo.soou.me.child.network.ApiException
import pl.evririo.soou.me.child.network.NetworkException
import pl.evririo.soou.me.child.network.api.ApiService
import pl.evririo.soou.me.child.network.auth.AuthService
import pl.evririo.soou.me.child.network.responses.AccessTokenResponse
import pl.evririo.soou.me.child.network.responses.AccountDetails
import pl.evririo.soou.me.child.network.responses.Categories
import pl.evririo.soou.me.child.network.responses.Profile

/**
 * Collaborators come from injection. Preferences holds the tokens and flags that every path reads
 * or writes, and database is cleared and refilled from the responses.
 */
class LoginPresenter @Inject constructor(
        val apiService: ApiService,
        val authService: AuthService,
        @Named("LANGUAGE_CODE") val languageCode: String,
        val preferences: AppPreferences,
        val database: Database
) : DefaultLifecyclePresenter<LoginMVP.View>(), LoginMVP.Presenter {

    override fun login(login: String, password: String, autoLogin: Boolean) {
        // autoLogin is stored before the request, so it keeps the new value even when the login
        // fails; checkUserStatus reads it at the next start.
        preferences.autoLogin = autoLogin

        // The device instance id from preferences goes along with the credentials. An error that
        // is neither ApiException nor NetworkException falls through both branches and shows no
        // message.
        disposables += apiService.login(login = login, password = password, deviceId = preferences.deviceInstanceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onError =
                        { throwable ->
                            if (throwable is ApiException) {
                                view.showError(throwable.description)
                            } else if (throwable is NetworkException) {
                                view.showError(throwable.description)
                            }
                        },
                        onSuccess =
                        { response ->
                            onLoggedIn(response)
                        }
                )
    }

    /**
     * Follows the same flow as login, with only the Facebook token sent; both paths end in
     * onLoggedIn.
     */
    override fun loginWithFacebook(token: String, autoLogin: Boolean) {
        preferences.autoLogin = autoLogin

        disposables += apiService.loginWithFacebook(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onError =
                        { throwable ->
                            if (throwable is ApiException) {
                                view.showError(throwable.description)
                            } else if (throwable is NetworkException) {
                                view.showError(throwable.description)
                            }
                        },
                        onSuccess =
                        { response ->
                            onLoggedIn(response)
                        }
                )
    }

    /**
     * The tokens and the default-child flag are saved on the calling thread before any database
     * work, so they are already stored when getProfileData starts its request.
     */
    private fun onLoggedIn(response: AccessTokenResponse) {
        preferences.run {
            shouldSetDefaultChild = true
            accessToken = response.accessToken
            refreshToken = response.refreshToken
        }
        // The nine tables are cleared in one transaction on a background thread, and the profile
        // is requested after that, so the clearing can't remove its rows. The log call below goes
        // ahead without waiting for it.
        doAsync {
            database.runInTransaction {
                database.audioDao().deleteAudio()
                database.booksDao().deleteBooks()
                database.chaptersDao().deleteChapters()
                database.childrenDao().deleteChildren()
                database.illustrationsDao().deleteIllustrations()
                database.readersDao().deleteReaders()
                database.readingProgressDao().deleteAll()
                database.recordingsDao().deleteRecordings()
                database.categoriesDao().deleteCategories()
            }
            getProfileData()
        }

        // Runs right after doAsync is queued, so the login event is logged before the tables are
        // cleared or the profile arrives.
        view.log(ChildLogIn)
    }

    /**
     * Called from the background thread in onLoggedIn. subscribeOn and observeOn move the request
     * to io and the result to the main thread, so the caller's thread does not matter. On success,
     * profile rows are queued for writing and the account and category request starts at once.
     */
    fun getProfileData() {
        disposables += authService.getProfile()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onError =
                        { throwable ->
                            if (throwable is ApiException) {
                                view.showError(throwable.description)
                            } else if (throwable is NetworkException) {
                                view.showError(throwable.description)
                            }
                        },
                        onSuccess =
                        { profile ->
                            addProfileData(profile)
                            getAdditionalData()
                        }
                )
    }

    /**
     * Zip waits for both responses. If either fails, the whole Single fails and the error branch
     * runs, so neither the preferences nor the categories are saved.
     */
    private fun getAdditionalData() {
        disposables += Single.zip(
                authService.getAccountDetails(),
                apiService.getContentCategories(Locale.getDefault().language),
                BiFunction { t1: AccountDetails, t2: Categories -> Pair(t1, t2) })
                .subscribeOn(Schedulers.io())
                .map { response ->
                    preferences.accountDetails = response.first
                    // map sits before observeOn, so these preference writes and the category
                    // insert below run on the io thread, not the main thread.
                    preferences.isDemo = false
                    // Each network category is copied field by field into a database Category
                    // entity; a response with three categories gives three inserted rows.
                    database.categoriesDao()
                            .insertCategories(response.second.categories.map { category ->
                                pl.evririo.soou.me.child.database.entities.Category(
                                        sortOrder = category.sortOrder,
                                        name = category.name,
                                        iconUrl = category.iconUrl,
                                        languageCode = category.languageCode,
                                        categoryId = category.categoryId)
                            }
                            )
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onError =
                        { throwable ->
                            if (throwable is ApiException) {
                                view.showError(throwable.description)
                            } else if (throwable is NetworkException) {
                                view.showError(throwable.description)
                            }
                        },
                        onSuccess =
                        {
                            view.navigateToEntrance()
                        }
                )
    }

    /**
     * Writes the four profile lists on a background thread, outside a transaction, and returns at
     * once, so callers go on before the rows exist.
     */
    fun addProfileData(profile: Profile) {
        doAsync {
            database.childrenDao().insertChildren(profile.children)
            database.readersDao().insertReaders(profile.readers)
            database.booksDao().insertBooks(profile.books)
            database.recordingsDao().insertRecordings(profile.recordings)
        }
    }

    /**
     * Acts only when auto-login was chosen and both tokens are non-null; otherwise the presenter
     * does nothing.
     */
    override fun checkUserStatus() {
        if (preferences.autoLogin
                && preferences.accessToken != null
                && preferences.refreshToken != null)
            getProfileDataOnAutologin()
    }

    /**
     * Unlike getProfileData, any failure still marks the session as non-demo and navigates,
     * skipping the profile writes and getAdditionalData. On success it follows the fresh-login
     * path but does not clear tables first.
     */
    fun getProfileDataOnAutologin() {
        disposables += authService.getProfile()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onError =
                        {
                            preferences.isDemo = false
                            view.navigateToEntrance()
                        },
                        onSuccess =
                        { profile ->
                            preferences.isDemo = false
                            addProfileData(profile)
                            getAdditionalData()
                        }
                )
    }

    /**
     * The tokens are cleared first, so checkUserStatus will not auto-login from a demo session
     * afterwards.
     */
    override fun tryDemo() {
        preferences.accessToken = null
        preferences.refreshToken = null

        // The demo profile and categories are both fetched for the device language. If either
        // request fails, the whole zip fails and the tokens stay cleared.
        disposables += Single.zip(
                apiService.getDemo(Locale.getDefault().language),
                apiService.getContentCategories(Locale.getDefault().language),
                BiFunction { t1: Profile, t2: Categories -> Pair(t1, t2) })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onError =
                        { throwable ->
                            if (throwable is ApiException) {
                                view.showError(throwable.description)
                            } else if (throwable is NetworkException) {
                                view.showError(throwable.description)
                            }
                        },
                        onSuccess =
                        { pair ->
                            preferences.shouldSetDefaultChild = true
                            doAsync {
                                // Unlike onLoggedIn, the category insert runs inside the same
                                // transaction as the deletes, so the clearing and the refill
                                // commit together.
                                database.runInTransaction {
                                    database.audioDao().deleteAudio()
                                    database.booksDao().deleteBooks()
                                    database.chaptersDao().deleteChapters()
                                    database.childrenDao().deleteChildren()
                                    database.illustrationsDao().deleteIllustrations()
                                    database.readersDao().deleteReaders()
                                    database.readingProgressDao().deleteAll()
                                    database.recordingsDao().deleteRecordings()
                                    database.categoriesDao().deleteCategories()
                                    database.categoriesDao().insertCategories(pair.second.categories.map { category ->
                                        pl.evririo.soou.me.child.database.entities.Category(
                                                sortOrder = category.sortOrder,
                                                name = category.name,
                                                iconUrl = category.iconUrl,
                                                languageCode = category.languageCode,
                                                categoryId = category.categoryId)
                                    })
                                }
                            }

                            Handler().postDelayed({
                                // Runs on the main thread 2000 ms after success, because Handler()
                                // binds to the looper of the thread chosen by observeOn.
                                // addProfileData then moves the inserts to a background thread,
                                // and isDemo is set before navigating.
                                addProfileData(pair.first)
                                preferences.isDemo = true
                                view.navigateToEntrance() }, 2000)

                        }
                )


    }

    override fun onAttach() {

    }
}
