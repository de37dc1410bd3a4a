/*
 * Wraps the ImageView.loadProfileImage extension as an object method, passing the nullable URL
 * through unchanged.
 */
package net.zalbeto.android.neanderthal.util

import android.widget.ImageView

object ViewHelper {

        fun loadProfileImage(imageView: ImageView, urlImage: String?) {
            imageView.loadProfileImage(urlImage)
        }
}
