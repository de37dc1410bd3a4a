/*
 * Treats a user as logged in when Preferences returns a non-empty stored token.
 */
package net.zalbeto.android.neanderthal.util

import android.content.Context

class LoginHelper {
    companion object {
        fun isTokenExist(context: Context): Boolean {
            return Preferences.getToken(context).isNotEmpty()
        }
    }
}
