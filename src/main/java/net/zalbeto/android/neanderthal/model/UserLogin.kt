/*
 * Holds login credentials for Gson, serialized under the JSON keys "login", "senha" and "pin"; pin
 * defaults to null.
 */
package net.zalbeto.android.neanderthal.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class UserLogin(
        @SerializedName("login")
        var username: String?,
        @SerializedName("senha")
        var password: String?,
        @SerializedName("pin")
        var pin:String? = null
):Serializable
