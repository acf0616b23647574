package pl.evririo.soou.me.child.network.responses

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Gson reads the server strings through @SerializedName; Room stores [value] (GenderConverter).
 */
enum class Gender(val value: String) : Serializable {
    @SerializedName("male")
    MALE("male"),

    @SerializedName("female")
    FEMALE("female")
}
