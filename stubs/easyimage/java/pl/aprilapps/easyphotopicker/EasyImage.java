/*
 * Stand-in written for this project, replacing the EasyImage library (pl.aprilapps.easyphotopicker),
 * which no registry serves. It keeps only the part of the EasyImage 1.x API the app calls: a
 * chooser offering the gallery and the camera, and the handling of its result, which copies the
 * picked image to a file in the cache dir.
 */
package pl.aprilapps.easyphotopicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class EasyImage {

    private static final int REQ_SOURCE_CHOOSER = 7459;
    private static final String PREFERENCES_NAME = "pl.aprilapps.easyphotopicker";
    private static final String KEY_TYPE = "type";

    public enum ImageSource {
        GALLERY, DOCUMENTS, CAMERA
    }

    public interface Callbacks {
        void onImagePickerError(@NonNull Exception e, @NonNull ImageSource source, int type);

        void onImagePicked(@NonNull File imageFile, @NonNull ImageSource source, int type);

        void onCanceled(@NonNull ImageSource source, int type);
    }

    /**
     * Opens a chooser with the gallery and, as an extra choice, the camera. The type comes back
     * with the result; it is kept in preferences so it outlives the activity.
     */
    public static void openChooserWithGallery(Activity activity, String chooserTitle, int type) {
        activity.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
                .edit().putInt(KEY_TYPE, type).apply();

        Intent gallery = new Intent(Intent.ACTION_GET_CONTENT);
        gallery.setType("image/*");
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        Intent chooser = Intent.createChooser(gallery, chooserTitle);
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{camera});
        activity.startActivityForResult(chooser, REQ_SOURCE_CHOOSER);
    }

    /**
     * Ignores results of other request codes. The gallery returns the image's Uri; the camera,
     * started without an output file, returns a thumbnail Bitmap in the "data" extra.
     */
    public static void handleActivityResult(int requestCode, int resultCode, Intent data, Activity activity,
                                            @NonNull Callbacks callbacks) {
        if (requestCode != REQ_SOURCE_CHOOSER) {
            return;
        }
        int type = activity.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getInt(KEY_TYPE, 0);
        Uri uri = data != null ? data.getData() : null;
        ImageSource source = uri != null || data == null ? ImageSource.GALLERY : ImageSource.CAMERA;

        if (resultCode != Activity.RESULT_OK) {
            callbacks.onCanceled(source, type);
            return;
        }
        try {
            File file = new File(activity.getCacheDir(), "EasyImage_" + System.currentTimeMillis() + ".jpg");
            if (uri != null) {
                try (InputStream in = activity.getContentResolver().openInputStream(uri);
                     OutputStream out = new FileOutputStream(file)) {
                    if (in == null) {
                        throw new IOException("Could not open " + uri);
                    }
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                }
            } else {
                Object bitmap = data != null && data.getExtras() != null ? data.getExtras().get("data") : null;
                if (!(bitmap instanceof Bitmap)) {
                    throw new IOException("No image was returned");
                }
                try (OutputStream out = new FileOutputStream(file)) {
                    ((Bitmap) bitmap).compress(Bitmap.CompressFormat.JPEG, 100, out);
                }
            }
            callbacks.onImagePicked(file, source, type);
        } catch (Exception e) {
            callbacks.onImagePickerError(e, source, type);
        }
    }
}
