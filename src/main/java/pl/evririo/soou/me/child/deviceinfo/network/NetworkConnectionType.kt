/*
 * Connection kinds that SooumeNetwork maps one-to-one onto remote NetworkStatus values.
 */
package pl.evririo.soou.me.child.deviceinfo.network

enum class NetworkConnectionType {
    MOBILE,
    WIFI,
    NO_CONNECTION,
    UNKNOWN
}
