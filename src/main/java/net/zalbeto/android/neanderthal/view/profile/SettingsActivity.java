/*
 * Shows the user's email and push notification flags as loaded from the server. Whenever either
 * checkbox is clicked it sends both flags, and it closes with RESULT_OK once the server accepts.
 * The logout row clears the saved token, ends the Facebook login session and opens MainActivity in
 * place of this screen.
 */
package net.zalbeto.android.neanderthal.view.profile;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.CheckBox;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.login.LoginManager;

import net.zalbeto.android.neanderthal.R;
import net.zalbeto.android.neanderthal.model.User;
import net.zalbeto.android.neanderthal.model.tools.ApiResponse;
import net.zalbeto.android.neanderthal.util.Preferences;
import net.zalbeto.android.neanderthal.view.MainActivity;
import net.zalbeto.android.neanderthal.viewmodel.ProfileViewModel;

public class SettingsActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.check_notification_email)
    CheckBox chNotificationEmail;

    @BindView(R.id.check_notification_app)
    CheckBox chNotificationPush;

    private ProfileViewModel profileViewModel;

    @OnClick(R.id.view_loggout)
    void view_loggout() {

        Preferences.clearToken(getApplicationContext());
        // Ends the Facebook LoginManager session as well as the app's own token.
        LoginManager.getInstance().logOut();
        startActivity(new Intent(this, MainActivity.class));
        finish();

    }

    /**
     * Hold the flag values read from the checkboxes just before a request; both listeners
     * overwrite both fields.
     */
    boolean notifcationEmail;
    boolean notifcationPush;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        // The ViewModel must exist before loadUser. LiveData delivers only once the activity is
        // started, and by then ButterKnife.bind has filled the checkboxes.
        initViewModel();
        loadUser();
        ButterKnife.bind(this);
        initToolbar();
        initListinerCheckBox();
    }

    private void loadUser() {
        profileViewModel.getUserV(Preferences.getToken(this)).observe(this, response -> {
            if (ApiResponse.isSuccess(response)) {
                afterLoadUser((User) response.data);
            }
        });
    }

    /**
     * setChecked does not fire the click listeners, so loading the flags sends no update.
     */
    private void afterLoadUser(User data) {
        chNotificationEmail.setChecked(data.isEmailNotification());
        chNotificationPush.setChecked(data.isPushNotification());
    }


    private void initViewModel() {
        profileViewModel = ViewModelProviders.of(this).get(ProfileViewModel.class);
    }

    private void initToolbar() {
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    private void initListinerCheckBox() {
        // A click listener runs after the checkbox has toggled, so isChecked already holds the new
        // value. Both flags are sent together, so the untouched one is resent unchanged.
        chNotificationEmail.setOnClickListener(v -> {

            try {

                setProgressVisible();
                notifcationEmail    = chNotificationEmail.isChecked();
                notifcationPush     = chNotificationPush.isChecked();

                profileViewModel.setNotificationEmail(notifcationEmail, notifcationPush).observe(SettingsActivity.this, response -> {

                    if (ApiResponse.isSuccess(response)) {

                        setProgressBarGone();
                        setResult(RESULT_OK);
                        finish();

                    } else {
                        setProgressBarGone();
                    }
                });

            } catch (Exception e) {
                // Only exceptions raised while starting the request land here; server failures
                // arrive through the response.
                Log.e("ERROR", e.getMessage());
            }

        });

        chNotificationPush.setOnClickListener(c -> {

            try {

                setProgressVisible();

                notifcationEmail = chNotificationEmail.isChecked();
                notifcationPush = chNotificationPush.isChecked();


                profileViewModel.setNotificationEmail(notifcationEmail, notifcationPush).observe(SettingsActivity.this, response -> {

                    if (ApiResponse.isSuccess(response)) {
                        setProgressBarGone();

                        setResult(RESULT_OK);

                        finish();

                    } else {

                        setProgressBarGone();
                    }
                });

            } catch (Exception e) {
                setProgressBarGone();
            }
        });
    }

    private void setProgressVisible() {

    }

    private void setProgressBarGone() {

    }
}
