/*
 * Typed wrapper over one SharedPreferences file that keeps session tokens, account and selection
 * state, and device identifiers. Simple values map straight to strings and booleans. Child, Reader
 * and AccountDetails are stored as JSON text from the injected Gson and parsed back with the
 * TypeTokens declared at the bottom. Every setter uses apply, so disk writes are asynchronous but
 * later getters see the new value at once; the object caches nothing itself.
 */
package pl.evririo.soou.me.child.app

import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import pl.evririo.soou.me.child.database.entities.Child
import pl.evririo.soou.me.child.database.entities.Reader
import pl.evririo.soou.me.child.network.responses.AccountDetails

/**
 * These strings are the stored keys; renaming one leaves values already saved on a device
 * unreadable.
 */
private const val OAUTH2_ACCESS_TOKEN = "accessToken"
private const val OAUTH2_REFRESH_TOKEN = "refreshToken"
private const val AUTO_LOGIN = "autoLogin"
/**
 * The key text differs from the constant's name; keep it as is so existing data can still be read.
 */
private const val SELECTED_LECTOR = "selectedReader"
private const val SELECTED_CHILD = "selectedChild"
private const val ACCOUNT_DETAILS = "accountDetails"
private const val DEMO = "demo"
private const val DEVICE_NAME = "deviceName"
private const val DEVICE_INSTANCE_ID = "deviceInstanceId"
private const val SHOULD_SET_DEFAULT_CHILD = "shouldSetDefaultChild"

class AppPreferences(private val gson: Gson,
                     private val prefs: SharedPreferences) : OAuth2TokenStorage {

    /**
     * A missing key reads as null, and setting null removes the entry.
     */
    override var accessToken: String?
        get() = prefs.getString(OAUTH2_ACCESS_TOKEN, null)

        set(value) = prefs.edit().putString(OAUTH2_ACCESS_TOKEN, value).apply()

    override var refreshToken: String?
        get() = prefs.getString(OAUTH2_REFRESH_TOKEN, null)
        set(value) = prefs.edit().putString(OAUTH2_REFRESH_TOKEN, value).apply()

    var autoLogin: Boolean
        get() = prefs.getBoolean(AUTO_LOGIN, false)

        set(value) = prefs.edit().putBoolean(AUTO_LOGIN, value).apply()

    /**
     * Setting null stores the JSON text "null", which Gson parses back to null; a missing key also
     * reads as null, because fromJson returns null for a null string.
     */
    var selectedReader: Reader?
        set(value) = prefs.edit()
                .putString(SELECTED_LECTOR, gson.toJson(value))
                .apply()
        get() = gson.fromJson(prefs.getString(SELECTED_LECTOR, null), SELECTED_LECTOR_TYPE)

    var selectedChild: Child?
        set(value) = prefs.edit()
                .putString(SELECTED_CHILD, gson.toJson(value))
                .apply()
        get() = gson.fromJson(prefs.getString(SELECTED_CHILD, null), SELECTED_CHILD_TYPE)

    var shouldSetDefaultChild: Boolean
        set(value) = prefs.edit()
                .putBoolean(SHOULD_SET_DEFAULT_CHILD, value)
                .apply()
        get() = prefs.getBoolean(SHOULD_SET_DEFAULT_CHILD, false)

    var accountDetails: AccountDetails?
        set(value) = prefs.edit()
                .putString(ACCOUNT_DETAILS, gson.toJson(value))
                .apply()
        get() = gson.fromJson(prefs.getString(ACCOUNT_DETAILS, null), ACCOUNT_DETAILS_TYPE)

    var isDemo: Boolean
        get() = prefs.getBoolean(DEMO, false)
        set(value) = prefs.edit().putBoolean(DEMO, value).apply()

    var deviceName: String?
        get() = prefs.getString(DEVICE_NAME, null)
        set(value) = prefs.edit().putString(DEVICE_NAME, value).apply()

    /**
     * Written both by App at startup and by the messaging service on token refresh; the last write
     * wins.
     */
    var deviceInstanceId: String?
        get() = prefs.getString(DEVICE_INSTANCE_ID, null)
        set(value) = prefs.edit()
                .putString(DEVICE_INSTANCE_ID, value)
                .apply()

}

/**
 * Top-level values, so each reflected type is built once rather than on every read; !! asserts the
 * type is non-null.
 */
val SELECTED_LECTOR_TYPE = object : TypeToken<Reader>() {}.type!!
val SELECTED_CHILD_TYPE = object : TypeToken<Child>() {}.type!!
val ACCOUNT_DETAILS_TYPE = object : TypeToken<AccountDetails>() {}.type!!
