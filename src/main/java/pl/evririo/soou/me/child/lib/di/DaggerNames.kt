/*
 * Holds string keys as const values in a companion object, so each one is a compile-time constant
 * that can be used as an annotation argument and read without an instance of the interface.
 */
package pl.evririo.soou.me.child.lib.di

interface DaggerNames {

    companion object {

        const val LANGUAGE_CODE = "LANGUAGE_CODE"

        const val API_ENDPOINT = "API_ENDPOINT"
        const val WS_ENDPOINT = "WS_ENDPOINT"
        const val API_HTTP_CLIENT = "API_HTTP_CLIENT"
        const val API_RETROFIT = "API_RETROFIT"
        const val AUTH_HTTP_CLIENT = " AUTH_HTTP_CLIENT"
        const val NO_AUTH_HTTP_CLIENT = "NO_AUTH_HTTP_CLIENT"
        const val AUTH_RETROFIT = " AUTH_RETROFIT"

        const val DATABASE_NAME = "DATABASE"
        const val INSTANCE_ID = "INSTANCE_ID"

        const val PREFERENCES_MODE = "PREFERENCES_MODE"
        const val PREFERENCES_CODE = "PREFERENCES_CODE"

    }

}
