/*
 * Shows a profile picture. A null or empty URL sets the default drawable at once; otherwise Glide
 * loads the URL resized to 200 by 200 and cropped to a circle.
 */
@file:JvmName("ViewHelperKt")

package net.zalbeto.android.neanderthal.util

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import net.zalbeto.android.neanderthal.R

fun ImageView.loadProfileImage(urlImage:String?) {
    if(urlImage.isNullOrEmpty()){
        this.setImageResource(R.drawable.img_perfil)
    }
    else {
        Glide.with(this)
                .load(urlImage)
                .apply(RequestOptions().override(200, 200).circleCrop())
                .placeholder(R.drawable.img_perfil)
                .error(R.drawable.img_perfil)
                .into(this)
    }
}
