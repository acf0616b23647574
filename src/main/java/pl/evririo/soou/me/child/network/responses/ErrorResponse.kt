/*
 * Models an error body in which every field is nullable, so any of them may be absent.
 */
package pl.evririo.soou.me.child.network.responses

import com.google.gson.annotations.SerializedName

/**
 * Gson maps the error_description key onto errorDescription, while the other fields match by name.
 */
data class ErrorResponse(
    val errorCode: Int?,
    val status: Int?,
    @SerializedName("error_description") val errorDescription: String?,
    val developerMessage: String?,
    val errorType: String?
)
