/*
 * OAuth2 token response read by Gson, where SerializedName maps snake_case JSON keys such as
 * expires_in onto camelCase properties.
 */
package pl.evririo.soou.me.child.network.responses

import com.google.gson.annotations.SerializedName

data class AccessTokenResponse(
        @SerializedName("access_token")
        val accessToken: String,
        @SerializedName("refresh_token")
        val refreshToken: String,
        @SerializedName("token_type")
        val tokenType: String,
        @SerializedName("expires_in")
        val expiresIn: Long,
        @SerializedName("scope")
        val scope: String
)
