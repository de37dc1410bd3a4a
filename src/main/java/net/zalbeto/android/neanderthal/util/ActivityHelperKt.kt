/*
 * Asks Dexter for camera and write-storage permissions together. Once both are granted, it opens
 * EasyImage's chooser with the gallery option under request code 0. If any permission is refused,
 * or Dexter asks for a rationale, an AlertHelper alert explains the need instead. Results arrive
 * later through the listener callbacks.
 */
@file:JvmName("ActivityHelperKt")

package net.zalbeto.android.neanderthal.util

import android.Manifest
import android.app.Activity

import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener

import net.zalbeto.android.neanderthal.R

import pl.aprilapps.easyphotopicker.EasyImage

fun Activity.requestCameraPermission() {
    Dexter.withContext(this)
            .withPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .withListener(object : MultiplePermissionsListener {
                // The token is neither continued nor cancelled here, so showing the alert is the
                // only response to a rationale request.
                override fun onPermissionRationaleShouldBeShown(permissions: MutableList<PermissionRequest>, token: PermissionToken) {
                    AlertHelper.with(this@requestCameraPermission).show(this@requestCameraPermission.getString(R.string.camera_storage_permission_required_settings))
                }

                override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                    // A partial grant counts as refusal and takes the alert branch.
                    if (report.areAllPermissionsGranted()) {
                        EasyImage.openChooserWithGallery(this@requestCameraPermission, this@requestCameraPermission.getString(R.string.select_picture), 0)
                    } else {
                        AlertHelper.with(this@requestCameraPermission).show(this@requestCameraPermission.getString(R.string.camera_storage_permission_required))
                    }
                }

            })
            .check()
}
