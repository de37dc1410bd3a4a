/*
 * Completes a new account from a UserToken passed in the launching intent. The form is pre-filled
 * from that token's user, and the user edits name, last name, phone and notification choice, and
 * may pick a photo. Continue validates the fields, writes them into the same user object and sends
 * it through ProfileViewModel.createUser. On success the token becomes the saved token, RESULT_OK
 * is returned and the application's register runs. The form, the phone parser and the photo
 * callback all write into that one user object.
 */
package net.zalbeto.android.neanderthal.view.profile;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;

import net.zalbeto.android.neanderthal.ApplicationNeanderthal;
import net.zalbeto.android.neanderthal.R;
import net.zalbeto.android.neanderthal.model.UserToken;
import net.zalbeto.android.neanderthal.model.tools.ApiResponse;
import net.zalbeto.android.neanderthal.util.ActivityHelper;
import net.zalbeto.android.neanderthal.util.AlertHelper;
import net.zalbeto.android.neanderthal.util.BitmapHelper;
import net.zalbeto.android.neanderthal.util.Mask;
import net.zalbeto.android.neanderthal.util.Preferences;
import net.zalbeto.android.neanderthal.viewmodel.ProfileViewModel;

import pl.aprilapps.easyphotopicker.EasyImage;

public class NewUserActivity extends AppCompatActivity {

    @BindView(R.id.edit_email)
    EditText edit_email;

    @BindView(R.id.edit_name)
    EditText edit_name;

    @BindView(R.id.edit_last_name)
    EditText edit_last_name;

    @BindView(R.id.edit_phone)
    EditText edit_phone;

    @BindView(R.id.check_notification_app)
    CheckBox chNotificationApp;

    @BindView(R.id.image_profile)
    CircleImageView image_profile;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    private ProfileViewModel profileViewModel;
    /**
     * Set from the "USER" extra before anything reads it. Every edit, including number, DDD and
     * image, lands in its getUser() object, which is what createUser receives.
     */
    private UserToken userToken;


    @OnClick(R.id.bt_continue)
    public void onBtContinue() {
        bindFields();
    }


    @OnClick(R.id.view_photo)
    void onClickEditPhoto(){
        // Only requests camera permission through ActivityHelper; a picked image reaches this
        // screen through onActivityResult below.
        ActivityHelper.INSTANCE.requestCameraPermission(this);
    }


    /**
     * Checks email, name, last name and phone in that order and marks only the first empty field,
     * so one tap shows at most one error.
     */
    private void bindFields() {

        String email = edit_email.getText().toString();
        String phone = edit_phone.getText().toString();
        String name = edit_name.getText().toString();
        String last_name = edit_last_name.getText().toString();


        if (TextUtils.isEmpty(email)) {

            edit_email.setError(getString(R.string.hint_email));

        } else if (TextUtils.isEmpty(name)) {

            edit_name.setError(getString(R.string.hint_name));

        } else if (TextUtils.isEmpty(last_name)) {

            edit_last_name.setError(getString(R.string.hint_last_name));

        } else if (TextUtils.isEmpty(phone) && isPhone(phone)) {

            edit_phone.setError(getString(R.string.hint_phone));

        } else {

            userToken.getUser().setEmail(email);

            // isPhone is used here for its side effect as well as its result: it writes number and
            // DDD into the user, which is how the phone reaches createUser.
            if (!isPhone(edit_phone.getText().toString())) {
                edit_phone.setError(getString(R.string.hint_phone));
            } else {

                userToken.getUser().setEmail(email);
                userToken.getUser().setFirstName(name);
                userToken.getUser().setLastName(last_name);
                userToken.getUser().setEmailNotification(chNotificationApp.isChecked());
                // A picked photo (base64) is sent; a Facebook picture URL is not.
                if (userToken.getUser().getImage() != null && userToken.getUser().getImage().startsWith("http")) {
                    userToken.getUser().setImage("");
                }

                saveToUser();
            }
        }
    }

    /**
     * Splits the phone text by fixed positions and stores the pieces on the user. For "(48)
     * 99999-9999" (15 chars), substring(5, 15) gives "99999-9999", stored as "999999999", and
     * substring(1, 3) gives DDD "48". For a 14-character text the first substring throws, and the
     * fallback with end 14 stores eight digits. Shorter or null text makes both attempts throw and
     * returns false. Only length is checked, never the characters.
     */
    private boolean isPhone(String text) {

        try {

            userToken.getUser().setNumber(text.substring(5, 15).replace("-", ""));
            userToken.getUser().setDdd(text.substring(1, 3));

            return true;

        } catch (Exception e1) {
            try {

                userToken.getUser().setNumber(text.substring(5, 14).replace("-", ""));
                userToken.getUser().setDdd(text.substring(1, 3));

                return true;

            } catch (Exception e2) {

                return false;

            }
        }
    }


    /**
     * The response is observed on this activity's lifecycle. On success the user's token is saved
     * as the permanent token, which until now was only stored as temporary. register still runs
     * after finish(), because finish only schedules the close.
     */
    private void saveToUser() {

        try {
            setProgressBarVisible();

            ProfileViewModel.createUser(userToken).observe(this, response -> {

                if (ApiResponse.isSuccess(response)) {

                    Preferences.saveToken(getBaseContext(), userToken.getToken());

                    setProgressBarGone();

                    setResult(RESULT_OK);

                    finish();

                    ((ApplicationNeanderthal) getApplicationContext()).register();

                } else {

                    setProgressBarGone();

                    // Relies on response.exception being set whenever isSuccess is false.
                    AlertHelper.with(this).show(response.exception.getMessage());

                }

            });
        } catch (Exception e) {

            // Catches only exceptions thrown while starting the request; server failures arrive
            // through the response.
            e.printStackTrace();

            setProgressBarGone();

            AlertHelper.with(getBaseContext()).show(e.getMessage());

        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_user);

        // getExtractUser must run before setUser reads userToken, and ButterKnife.bind must run before
        // any view field is touched.
        getExtractUser();
        ButterKnife.bind(this);

        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        profileViewModel = ViewModelProviders.of(this).get(ProfileViewModel.class);
        edit_email.setEnabled(false);
        edit_email.setFocusable(false);

        setUser();

    }

    /**
     * Null email, names or number become empty text. The phone watcher is attached before
     * setText, so the stored DDD and number, with its dashes stripped, already pass through it.
     */
    private void setUser() {

        TextWatcher masker = Mask.insertForPhone(edit_phone);
        edit_phone.addTextChangedListener(masker);

        String email = userToken.getUser().getEmail() != null ? userToken.getUser().getEmail() : "";

        String name = userToken.getUser().getFirstName() != null ? userToken.getUser().getFirstName() : "";
        String last_name = userToken.getUser().getLastName() != null ? userToken.getUser().getLastName() : "";
        String ddd = userToken.getUser().getDdd() != null ? userToken.getUser().getDdd() : "";
        String phone = userToken.getUser().getNumber() != null ? ddd.concat(userToken.getUser().getNumber().replace("-", "")) : "";
        boolean chkNoticiation = userToken.getUser().isEmailNotification();

        edit_email.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.md_grey_500));
        edit_email.setText(email);

        edit_name.setText(name);
        edit_last_name.setText(last_name);
        edit_phone.setText(phone);

        chNotificationApp.setChecked(chkNoticiation);

    }

    /**
     * Requires extras with a "USER" entry of type UserToken; no extras throws
     * NullPointerException, and another type throws ClassCastException.
     */
    private void getExtractUser() {
        userToken = (UserToken) getIntent().getExtras().get("USER");

        Preferences.clearTokenTemporary(getBaseContext());
        Preferences.saveTokenTemporary(getApplicationContext(), userToken.getToken());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        EasyImage.handleActivityResult(requestCode, resultCode, intent, this, new EasyImage.Callbacks() {
            @Override
            public void onImagePickerError(@NonNull Exception e, @NonNull EasyImage.ImageSource imageSource, int i) {
                AlertHelper.with(NewUserActivity.this).show(e.getMessage());
            }

            @Override
            public void onImagePicked(@NonNull File file, @NonNull EasyImage.ImageSource imageSource, int i) {

                // Resizing and Base64 encoding run off the main thread. post hands the bitmap to
                // the view so that the view is touched only on the main thread.
                AsyncTask.execute(() -> {
                    Bitmap image = BitmapHelper.resizeBitmap(file,800,600);
                    userToken.getUser().setImage(BitmapHelper.toBase64(image));

                    image_profile.post(() ->  {
                        image_profile.setImageBitmap(image);
                    });

                });
            }

            @Override
            public void onCanceled(@NonNull EasyImage.ImageSource imageSource, int i) {

            }
        });
    }

    private void setProgressBarGone() {

    }

    private void setProgressBarVisible() {

    }


}
