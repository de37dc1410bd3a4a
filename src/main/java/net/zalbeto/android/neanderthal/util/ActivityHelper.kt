/*
 * Wraps the Activity.requestCameraPermission extension as an object method callable without
 * extension syntax.
 */
package net.zalbeto.android.neanderthal.util

import android.app.Activity

object ActivityHelper {
    fun requestCameraPermission(activity: Activity) {
        activity.requestCameraPermission()
    }

}
