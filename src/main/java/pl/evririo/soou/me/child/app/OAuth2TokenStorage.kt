/*
 * Holds a mutable, nullable OAuth2 access token and refresh token.
 */
package pl.evririo.soou.me.child.app

interface OAuth2TokenStorage {
    var accessToken: String?
    var refreshToken: String?
}
