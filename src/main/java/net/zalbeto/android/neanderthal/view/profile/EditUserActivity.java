/*
 * Loads a user into the form, checks and collects the edits, and sends them to the server.
 * onCreate reads the user extra and calls setUser, which installs the phone mask and fills the
 * fields. onSave validates name, last name and phone in that order. isPhone runs only after both
 * names pass, and it also writes the DDD and number into the shared user object. A photo picked
 * through EasyImage is resized and Base64-encoded into that same object on a background thread. It
 * is therefore part of a save made after the encoding finishes.
 */
package net.zalbeto.android.neanderthal.view.profile;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;

import net.zalbeto.android.neanderthal.R;
import net.zalbeto.android.neanderthal.model.User;
import net.zalbeto.android.neanderthal.model.UserToken;
import net.zalbeto.android.neanderthal.model.tools.ApiResponse;
import net.zalbeto.android.neanderthal.util.ActivityHelper;
import net.zalbeto.android.neanderthal.util.AlertHelper;
import net.zalbeto.android.neanderthal.util.BitmapHelper;
import net.zalbeto.android.neanderthal.util.Mask;
import net.zalbeto.android.neanderthal.util.Preferences;
import net.zalbeto.android.neanderthal.util.ViewHelper;
import net.zalbeto.android.neanderthal.viewmodel.ProfileViewModel;

import org.json.JSONException;

import pl.aprilapps.easyphotopicker.EasyImage;

/**
 * Edits the signed-in user's names, phone and photo, received as the "USER" extra, and saves them
 * through ProfileViewModel.updateProfile with the saved token. RESULT_OK is returned only after the
 * server accepts the change.
 */
public class EditUserActivity extends AppCompatActivity {

    private EditText edit_name;
    private EditText edit_last_name;
    private EditText edit_phone;
    private CircleImageView image_profile;
    private ProfileViewModel profileViewModel;
    /**
     * The edits, the parsed phone and a picked photo all land in this object, which is sent on
     * save.
     */
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_user);

        edit_name = findViewById(R.id.edit_name);
        edit_last_name = findViewById(R.id.edit_last_name);
        edit_phone = findViewById(R.id.edit_phone);
        image_profile = findViewById(R.id.image_profile);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        // The photo area only requests camera permission here; picked images are handled in
        // onActivityResult.
        findViewById(R.id.view_photo).setOnClickListener(v -> ActivityHelper.INSTANCE.requestCameraPermission(this));
        findViewById(R.id.bt_save).setOnClickListener(v -> onSave());
        profileViewModel = ViewModelProviders.of(this).get(ProfileViewModel.class);

        // ProfileFragment passes whatever it holds, null included.
        user = (User) getIntent().getSerializableExtra("USER");
        // A missing extra yields an empty User, so setUser and onSave do not work on null.
        if (user == null) {
            user = new User();
        }
        setUser();
    }

    /**
     * The phone watcher is attached before setText, so DDD and number come back masked as
     * "(48) 99999-9999".
     */
    private void setUser() {
        edit_phone.addTextChangedListener(Mask.insertForPhone(edit_phone));

        edit_name.setText(user.getFirstName());
        edit_last_name.setText(user.getLastName());
        if (user.getNumber() != null) {
            // A missing DDD is treated as empty, so the number alone is still shown.
            String ddd = user.getDdd() != null ? user.getDdd() : "";
            // Dashes are dropped so the mask can place its own: DDD "48" with number "99999-9999"
            // gives "4899999999" before masking.
            edit_phone.setText(ddd.concat(user.getNumber().replace("-", "")));
        }
        ViewHelper.INSTANCE.loadProfileImage(image_profile, user.getImage());
    }

    private void onSave() {
        String name = edit_name.getText().toString();
        String last_name = edit_last_name.getText().toString();

        // Checks stop at the first failure, so only one field shows an error per tap.
        if (TextUtils.isEmpty(name)) {
            edit_name.setError(getString(R.string.hint_name));
        } else if (TextUtils.isEmpty(last_name)) {
            edit_last_name.setError(getString(R.string.hint_last_name));
        } else if (!isPhone(edit_phone.getText().toString())) {
            edit_phone.setError(getString(R.string.hint_phone));
        } else {
            user.setFirstName(name);
            user.setLastName(last_name);

            // User and token travel together in one UserToken, the shape updateProfile takes.
            UserToken userToken = new UserToken();
            userToken.setUser(user);
            userToken.setToken(Preferences.getToken(this));
            try {
                // If updateProfile throws JSONException, no observer is attached and the screen
                // stays open.
                profileViewModel.updateProfile(userToken).observe(this, response -> {
                    if (ApiResponse.isSuccess(response)) {
                        // RESULT_OK carries no intent, so the caller gets no updated user back.
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        AlertHelper.with(this).showError(response);
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same slicing as NewUserActivity: "(48) 99999-9999" stores DDD "48" and number "999999999";
     * a 14-character text keeps eight digits; shorter text is not a phone.
     */
    private boolean isPhone(String text) {
        // Only the length is checked here; the DDD sits at positions 1 and 2, and the number
        // starts at 5, after "(48) ".
        if (text.length() < 14) {
            return false;
        }
        // Math.min caps the end at 15, so characters past a full number are ignored.
        user.setNumber(text.substring(5, Math.min(text.length(), 15)).replace("-", ""));
        user.setDdd(text.substring(1, 3));
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Every result is handed to EasyImage, which reports back through the callbacks below.
        EasyImage.handleActivityResult(requestCode, resultCode, intent, this, new EasyImage.Callbacks() {
            @Override
            public void onImagePickerError(@NonNull Exception e, @NonNull EasyImage.ImageSource imageSource, int i) {
                AlertHelper.with(EditUserActivity.this).show(e.getMessage());
            }

            @Override
            public void onImagePicked(@NonNull File file, @NonNull EasyImage.ImageSource imageSource, int i) {
                // As in NewUserActivity: resize and encode off the main thread, show on it.
                AsyncTask.execute(() -> {
                    // The file is resized with bounds 800 and 600 before Base64 encoding.
                    Bitmap image = BitmapHelper.resizeBitmap(file, 800, 600);
                    user.setImage(BitmapHelper.toBase64(image));
                    image_profile.post(() -> image_profile.setImageBitmap(image));
                });
            }

            // Cancelling the picker leaves the user and the shown image unchanged.
            @Override
            public void onCanceled(@NonNull EasyImage.ImageSource imageSource, int i) {

            }
        });
    }
}
