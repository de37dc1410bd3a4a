/*
 * Runs a two-step sign-in screen: the user enters an email, which is checked locally and then sent
 * to the view model, and on success the form swaps to six one-character code boxes whose text is
 * joined and validated together with the same email. The single login button dispatches on
 * isButtomEmail, which is true during the email step and false once that step succeeds. The
 * toolbar's back arrow resets the form to the email step, or closes the screen if it has already
 * reset it there. After a successful code check the returned token and user are copied into
 * userToken, and the screen either opens NewUserActivity with that object or stores the token and
 * closes. The button's dimming tracks whether the current step's input is filled.
 */
package net.zalbeto.android.neanderthal.view.profile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.FirebaseApp;

import net.zalbeto.android.neanderthal.ApplicationNeanderthal;
import net.zalbeto.android.neanderthal.R;
import net.zalbeto.android.neanderthal.model.UserToken;
import net.zalbeto.android.neanderthal.model.tools.ApiResponse;
import net.zalbeto.android.neanderthal.util.AlertHelper;
import net.zalbeto.android.neanderthal.util.Preferences;
import net.zalbeto.android.neanderthal.viewmodel.ProfileViewModel;

import org.json.JSONException;

public class LoginActivity extends AppCompatActivity {

    ///////////////////////////////////////////////////////////////////////////
    // Inject variable
    ///////////////////////////////////////////////////////////////////////////
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.edit_email)
    EditText edit_email;
    @BindView(R.id.edit_email_lp)
    TextInputLayout edit_email_lp;
    /**
     * First of the six one-character code boxes, etCode01 to etCode06; their text is concatenated
     * in that order to form the code sent for validation.
     */
    @BindView(R.id.etCode01)
    EditText etCode01;
    @BindView(R.id.tv_continue)
    TextView tv_continue;
    @BindView(R.id.tv_ic_arrow_right)
    TextView tv_ic_arrow_right;
    @BindView(R.id.etCode02)
    EditText etCode02;
    @BindView(R.id.etCode03)
    EditText etCode03;
    @BindView(R.id.etCode04)
    EditText etCode04;
    @BindView(R.id.etCode05)
    EditText etCode05;
    @BindView(R.id.etCode06)
    EditText etCode06;
    @BindView(R.id.tv_msg_email)
    TextView tvMsgEmail;
    @BindView(R.id.tv_msg_code)
    TextView tvMsgCode;
    @BindView(R.id.tv_load_progress_bar)
    TextView tvLoadProgressBar;
    @BindView(R.id.llProgress)
    LinearLayout llProgressBar;
    @BindView(R.id.ll01)
    LinearLayout ll01;
    /**
     * The only submit control for both steps; its click goes to onClickLogin. Its background
     * alpha, together with the alpha of tv_continue and tv_ic_arrow_right, shows whether the
     * current step's input is complete.
     */
    @BindView(R.id.bt_login)
    LinearLayout bt_login;
    @BindView(R.id.ll02)
    LinearLayout ll02;
    @BindView(R.id.llEmail)
    LinearLayout llEmail;
    @BindView(R.id.llCode)
    LinearLayout llCode;

    ///////////////////////////////////////////////////////////////////////////
    // Private variable
    ///////////////////////////////////////////////////////////////////////////
    private ProfileViewModel profileViewModel;
    /**
     * Receives the token and user from a successful code validation, and is the object passed to
     * NewUserActivity or whose token is saved.
     */
    private UserToken userToken = new UserToken();
    /**
     * True while the email step is shown; authenticateEmail sets it false on success, and the
     * toolbar back arrow sets it true again. It decides which action onClickLogin runs and which
     * loading text the progress bar shows.
     */
    private boolean isButtomEmail = true;
    /**
     * Starts false, so the first back press from the email step only resets the form. The reset
     * sets it true, so a second press there finishes the activity, and a code submission clears it
     * again.
     */
    private boolean isClickToolbar = false;

    @OnClick(R.id.bt_login)
    public void onClickLogin() {
        hideKeyboard(this);
        // The button is dimmed first in both branches. callButonContinue brightens it again once
        // all six boxes are filled; otherwise it stays dimmed until a text watcher sees new input.
        if(isButtomEmail){
            setTransparentButtonContinue();
            callButonEmail();
        }else {
            setTransparentButtonContinue();
            callButonContinue();
        }
    }


    private void callButonContinue() {

        // Does nothing when any code box is empty, which leaves the button dimmed with no message
        // shown.
        if(filledFields()){
            isClickToolbar = false;
            removeTransparentButtonContinue();
            authenticateCode();
            hideKeyboard(this);
        }
    }

    private void authenticateCode() {
        StringBuilder stringBuilder = null;
        try {
            stringBuilder = getCodeConcat();
            setProgressBarVisible();
            validateCode(stringBuilder);
        } catch (Exception e) {
            e.printStackTrace();
            setProgressBarGone();
        }
    }

    private void validateCode(StringBuilder stringBuilder) throws JSONException {

        String email = edit_email.getText().toString();
        // The observer is bound to this activity's lifecycle, and each submission attaches a new
        // observer to the result returned for that call.
        profileViewModel.validateCode(stringBuilder.toString(), email).observe(this, apiResponse ->
                afterValidateCode(apiResponse));

    }

    private void afterValidateCode(ApiResponse apiResponse) {
        // A success with null data leaves userToken untouched and only hides the spinner, so the
        // user stays on the code step.
        if (ApiResponse.isSuccess(apiResponse)) {
            if (apiResponse.data != null) {
                // Copies the token and user into the field, so saveToken and NewUserActivity both
                // see the same values.
                userToken.setToken(((UserToken) apiResponse.data).getToken());
                userToken.setUser(((UserToken) apiResponse.data).getUser());

                // When the user's terms value is non-null the user goes to NewUserActivity and the
                // token is not saved here; otherwise the token is stored and the screen simply
                // finishes.
                if (isFirstLogin()) {
                    callScreenNewUser();
                } else {
                    saveToken();
                    callScreenMain();
                }
            }

        } else {
            AlertHelper.with(this).showError(apiResponse);
        }

        setProgressBarGone();
    }


    private boolean isFirstLogin() {
        return userToken.getUser().getTerms() != null;
    }

    private void callScreenMain() {
        // Closing this activity returns to whatever screen started it; no other screen is launched
        // here.
        finish();
    }

    private void callScreenNewUser() {
        // Passes userToken under the extra key "USER", so UserToken must be a type putExtra
        // accepts (Serializable or Parcelable). This activity finishes right after starting the
        // new one.
        Intent intent = new Intent(this, NewUserActivity.class);
        intent.putExtra("USER", userToken);
        startActivity(intent);
        finish();
    }

    private void saveToken() {
        // Clears any stored token before saving the new one, then calls register on the
        // application object. The cast requires the application class to be
        // ApplicationNeanderthal, or it throws ClassCastException.
        Preferences.clearToken(getApplicationContext());
        Preferences.saveToken(getApplicationContext(), userToken.getToken());
        ((ApplicationNeanderthal) this.getApplicationContext()).register();
    }

    private StringBuilder getCodeConcat() {
        // Joins the six boxes in order with no separators, so boxes holding 1, 2, 3, 4, 5, 6 give
        // "123456". Nothing is checked here, so an empty box would just shorten the string; the
        // only caller runs after filledFields has passed.
        StringBuilder sb = new StringBuilder();

        sb.append(etCode01.getText().toString());
        sb.append(etCode02.getText().toString());
        sb.append(etCode03.getText().toString());
        sb.append(etCode04.getText().toString());
        sb.append(etCode05.getText().toString());
        sb.append(etCode06.getText().toString());

        return sb;
    }

    /**
     * Checks only that each box is non-empty, not its length or whether it holds a digit. It
     * returns false at the first empty box, starting with etCode01.
     */
    private boolean filledFields() {
        if(etCode01.getText().toString().isEmpty()){
            return false;
        }
        if(etCode02.getText().toString().isEmpty()){
            return false;
        }
        if(etCode03.getText().toString().isEmpty()){
            return false;
        }
        if(etCode04.getText().toString().isEmpty()){
            return false;
        }
        if(etCode05.getText().toString().isEmpty()){
            return false;
        }
        if(etCode06.getText().toString().isEmpty()){
            return false;
        }

        return true;
    }

    private void callButonEmail() {
        // The empty check comes first, so an empty field shows its alert and skips the pattern
        // check. Both checks show the same invalid_email text.
        if(isEmptyEmail())
            return;

        if(isvalidEmail()){
            authenticateEmail(edit_email.getText().toString());
        }
    }

    private boolean isvalidEmail() {
        if (!Patterns.EMAIL_ADDRESS.matcher(edit_email.getText().toString()).matches()) {
            alertInvalidEmail();
            return false;
        } else {
            return true;
        }
    }

    private void alertEmptyEmail() {
        AlertHelper.with(this).show(getString(R.string.invalid_email));
    }

    private void alertInvalidEmail() {
        AlertHelper.with(this).show(getString(R.string.invalid_email));
    }

    private void authenticateEmail(String email) {
        try {
            setProgressBarVisible();
            // validateEmail is called on the class, not on the profileViewModel instance. On
            // failure the spinner is hidden and the error shown; the form stays on the email step.
            ProfileViewModel.validateEmail(email).observe(this, apiResponse -> {
                if (ApiResponse.isSuccess(apiResponse)) {
                    isButtomEmail = false;
                    setVisibleButonContinue();
                    setProgressBarGone();
                    // Runs after setProgressBarGone because that call makes tvMsgEmail visible
                    // again; this one hides it and swaps the email section for the code section.
                    changeButtonForContinue();
                } else {
                    setProgressBarGone();
                    AlertHelper.with(this).showError(apiResponse);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            setProgressBarGone();
        }

    }

    private void setVisibleButonContinue() {

    }

    private void changeButtonForContinue() {
        tvMsgEmail.setVisibility(View.INVISIBLE);
        llEmail.setVisibility(View.GONE);
        llCode.setVisibility(View.VISIBLE);
    }

    private void setProgressBarGone() {
        // Restores both message texts that setProgressBarVisible hid, whichever step is showing.
        llProgressBar.setVisibility(View.GONE);
        tvMsgEmail.setVisibility(View.VISIBLE);
        tvMsgCode.setVisibility(View.VISIBLE);
    }

    private void setProgressBarVisible() {
        tvMsgEmail.setVisibility(View.INVISIBLE);
        tvMsgCode.setVisibility(View.INVISIBLE);

        // The loading text follows the current step, so this must be called before isButtomEmail
        // changes for that step.
        if (isButtomEmail)
            tvLoadProgressBar.setText(getString(R.string.send_email));
        else
            tvLoadProgressBar.setText(getString(R.string.send_code));

        llProgressBar.setVisibility(View.VISIBLE);
    }

    private boolean isEmptyEmail() {
        if (edit_email.getText().toString().isEmpty()){
            alertEmptyEmail();
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        FirebaseApp.initializeApp(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Binding must follow setContentView, because it looks up views in the inflated layout;
        // every step after it uses bound fields.
        ButterKnife.bind(this);

        initViewModel();
        initToolbar();
        // Starts dimmed because the email field and the code boxes are all empty at launch.
        setTransparentButtonContinue();
        initEditTextCode();
        initEditEmail();
    }

    private void initEditEmail() {
        edit_email.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Any non-empty text brightens the button, valid or not; validation waits for the
                // click.
                if(edit_email.getText().toString().isEmpty()){
                    setTransparentButtonContinue();
                }else{
                    removeTransparentButtonContinue();
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void removeTransparentButtonContinue() {
        // mutate gives this background its own drawable state, so the alpha change does not reach
        // other views sharing the drawable; 255 is fully opaque.
        bt_login.getBackground().mutate().setAlpha(255);
        tv_continue.setAlpha(1);
        tv_ic_arrow_right.setAlpha(1);
    }

    private void setTransparentButtonContinue() {
        // 140 out of 255 leaves the background about 55% opaque, while the two labels drop to
        // half.
        bt_login.getBackground().mutate().setAlpha(140);
        tv_continue.setAlpha(0.5f);
        tv_ic_arrow_right.setAlpha(0.5f);
    }

    private void initViewModel() {
        // The view model is scoped to this activity, so it outlives configuration changes such as
        // rotation.
        profileViewModel = ViewModelProviders.of(this).get(ProfileViewModel.class);
    }

    private void initToolbar() {
        toolbar.setNavigationOnClickListener(v -> {
            hideKeyboard(this);
            if(isClickToolbar && isButtomEmail){
                finish();
            }else{
                // Each setText("") fires that box's watcher with a count of 0. That moves no focus
                // but dims the button, so the brightening after these lines is needed to undo it.
                // The email field keeps its text.
                etCode06.setText("");
                etCode05.setText("");
                etCode04.setText("");
                etCode03.setText("");
                etCode02.setText("");
                etCode01.setText("");
                removeTransparentButtonContinue();
                llCode.setVisibility(View.GONE);
                llEmail.setVisibility(View.VISIBLE);
                isButtomEmail = true;
                isClickToolbar = true;
            }
        });
    }

    private void initEditTextCode() {
        etCode01.requestFocus();

        etCode01.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // count is the number of characters just inserted, so typing one character moves
                // focus to the next box, while a deletion (count 0) or a paste of several
                // characters does not.
                if (count == 1) {
                    etCode02.requestFocus();
                    etCode02.setFocusable(true);
                }

                // Re-checks all six boxes after every change to set the button's dimming.
                verifyCodField();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Same as the first box: one typed character moves focus on to etCode03.
        etCode02.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (count == 1) {
                    etCode03.requestFocus();
                    etCode03.setFocusable(true);
                }

                verifyCodField();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etCode03.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (count == 1) {
                    etCode04.requestFocus();
                    etCode04.setFocusable(true);
                }

                verifyCodField();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etCode04.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (count == 1) {
                    etCode05.requestFocus();
                    etCode05.setFocusable(true);
                }

                verifyCodField();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etCode05.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (count == 1) {
                    etCode06.requestFocus();
                    etCode06.setFocusable(true);
                }

                verifyCodField();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etCode06.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The last box has no next box, so its watcher only updates the button.
                verifyCodField();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // On key-down, Enter or Delete clears this box and moves focus back one box. Returning
        // true consumes the key, so the box's own key handling does not run.
        etCode06.setOnKeyListener((v, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if ((keyCode == KeyEvent.KEYCODE_ENTER) || (keyCode == KeyEvent.KEYCODE_DEL)) {
                    etCode06.setText("");
                    etCode05.requestFocus();// Just specify the current focus
                    return true;
                }
            }
            return false;
        });

        etCode05.setOnKeyListener((v, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if ((keyCode == KeyEvent.KEYCODE_ENTER) || (keyCode == KeyEvent.KEYCODE_DEL)) {
                    etCode05.setText("");
                    etCode04.requestFocus();// Just specify the current focus
                    return true;
                }
            }
            return false;
        });

        etCode04.setOnKeyListener((v, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if ((keyCode == KeyEvent.KEYCODE_ENTER) || (keyCode == KeyEvent.KEYCODE_DEL)) {
                    etCode04.setText("");
                    etCode03.requestFocus();// Just specify the current focus
                    return true;
                }
            }
            return false;
        });

        etCode03.setOnKeyListener((v, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if ((keyCode == KeyEvent.KEYCODE_ENTER) || (keyCode == KeyEvent.KEYCODE_DEL)) {
                    etCode03.setText("");
                    etCode02.requestFocus();// Just specify the current focus
                    return true;
                }
            }
            return false;
        });

        // etCode01 has no key listener, so Delete there behaves normally and focus stays put.
        etCode02.setOnKeyListener((v, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if ((keyCode == KeyEvent.KEYCODE_ENTER) || (keyCode == KeyEvent.KEYCODE_DEL)) {
                    etCode02.setText("");
                    etCode01.requestFocus();// Just specify the current focus
                    return true;
                }
            }
            return false;
        });
    }

    private void verifyCodField() {
        if(!filledFields()){
            setTransparentButtonContinue();
        }else{
            removeTransparentButtonContinue();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Finishes whenever an activity started for a result returns RESULT_OK, whatever the
        // requestCode.
        if (resultCode == RESULT_OK) {
            finish();
        }
    }

    /**
     * Uses the window's own token, so it also works when no view has focus. The activity
     * parameter is not used.
     */
    public void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public static void showKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE);
        // Toggles rather than shows, so calling it while the keyboard is open hides it. The method
        // is static, so the activity argument supplies the system service.
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

}
