/*
 * Prompts the user to sign in, either by email through LoginActivity or through Facebook login. A
 * Facebook success triggers a Graph "me" request for profile fields, and then ProfileViewModel
 * checks the Facebook token. Depending on the returned user, the dialog either opens
 * NewUserActivity with the Facebook profile or stores the app token and registers the application.
 * Login results reach the registered callback only because onActivityResult forwards them to
 * mCallbackManager, which onViewCreated creates before any tap. An optional dismiss listener runs
 * after the dialog's own dismissal.
 */
package net.zalbeto.android.neanderthal.view.cart;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import net.zalbeto.android.neanderthal.ApplicationNeanderthal;
import net.zalbeto.android.neanderthal.R;
import net.zalbeto.android.neanderthal.model.User;
import net.zalbeto.android.neanderthal.model.UserToken;
import net.zalbeto.android.neanderthal.model.tools.ApiResponse;
import net.zalbeto.android.neanderthal.util.AlertHelper;
import net.zalbeto.android.neanderthal.util.Preferences;
import net.zalbeto.android.neanderthal.view.profile.LoginActivity;
import net.zalbeto.android.neanderthal.view.profile.NewUserActivity;
import net.zalbeto.android.neanderthal.viewmodel.ProfileViewModel;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateAccountDialogFragment extends DialogFragment {

    @BindView(R.id.bt_with_facebook)
    LoginButton loginButton;

    /**
     * Created in onViewCreated and fed every activity result, which is how a login result reaches
     * the callback registered with LoginManager.
     */
    private CallbackManager mCallbackManager;
    private static final String EMAIL = "email";
    private static final String USER_POSTS = "user_posts";
    private static final String AUTH_TYPE = "rerequest";

    private View.OnClickListener onClickLoggin;
    private DialogInterface.OnDismissListener onDismissListener;

    private ProfileViewModel profileViewModel;

    /**
     * Email sign-in opens LoginActivity and closes this prompt.
     */
    @OnClick(R.id.bt_enter_with_email)
    void bt_register() {
        startActivity(new Intent(getContext(), LoginActivity.class));
        dismiss();
    }

    /**
     * The layout's own Facebook view delegates to loginButton by simulating a click. That runs the
     * click listener set in onViewCreated and then the LoginButton's login flow.
     */
    @OnClick(R.id.bt_with_facebook_view)
    void bt_with_facebook_view() {
        loginButton.performClick();
    }

    @OnClick(R.id.close)
    void onClickClose() {
        dismiss();
    }


    /**
     * super runs first so the fragment's own dismissal completes before the external listener.
     * That listener is null unless setOnDismissListener was called.
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (onDismissListener != null) {
            onDismissListener.onDismiss(dialog);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(getContext(), R.style.AppTheme_Transparente);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_create_account_dialog, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        if (getActivity() != null) {
            // Scoped to the activity, so the host activity and this dialog share one
            // ProfileViewModel instance.
            profileViewModel = ViewModelProviders.of(getActivity()).get(ProfileViewModel.class);
        }

        getKeyGenerator();
        mCallbackManager = CallbackManager.Factory.create();

        // Starting the login from this fragment makes the result come back through this fragment's
        // onActivityResult.
        loginButton.setFragment(this);
        // Email is requested because callScreenCreateOrLogUser reads the email key from the Graph
        // response, and getString throws if the key is absent.
        loginButton.setPermissions(Arrays.asList("public_profile", "email"));

        // The callback is registered on the LoginManager singleton through mCallbackManager.
        // onSuccess runs only after onActivityResult passes the login result on.
        LoginManager.getInstance().registerCallback(mCallbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        // Runs asynchronously. Its completion lambda reads the token and user id
                        // from the current AccessToken and passes them on with the returned
                        // profile JSON.
                        GraphRequest request = GraphRequest.newMeRequest(
                                AccessToken.getCurrentAccessToken(),
                                (object, response) -> {
                                    Log.i("SUCESSS", "SUCESSS");
                                    String token = AccessToken.getCurrentAccessToken().getToken();
                                    String userId = AccessToken.getCurrentAccessToken().getUserId();

                                    callScreenNewUserOrContinue(token, userId, object);
                                });
                        Bundle parameters = new Bundle();
                        // Of these fields, callScreenCreateOrLogUser reads id, first_name,
                        // last_name and email.
                        parameters.putString("fields", "id,first_name,last_name,email,gender,birthday");
                        request.setParameters(parameters);
                        request.executeAsync();
                    }

                    @Override
                    public void onCancel() {
                        // Cancel and error are only logged, and the dialog stays open for another
                        // try.
                        Log.i("onCancel", "onCancel");
                    }

                    @Override
                    public void onError(FacebookException exception) {
                        Log.i("onError", "onError" + exception);
                    }
                });
        // LoginButton keeps its own listener and runs this one first: a tap logs out, refreshing the
        // token first if one exists, and the button then starts the Facebook login.
        loginButton.setOnClickListener(v -> {

            if (AccessToken.getCurrentAccessToken() == null) {
                Log.i("LOGGED", "Logged out");
                LoginManager.getInstance().logOut();

            } else {
                Log.i("A", "A");
                AccessToken.refreshCurrentAccessTokenAsync();
                LoginManager.getInstance().logOut();
            }
        });
    }

    private void callScreenNewUserOrContinue(String token, String userId, JSONObject object) {

        try {
            // Observing with this fragment as lifecycle owner means updates stop once the fragment
            // is destroyed.
            profileViewModel.validateFacebook(token, userId).observe(this, response -> {
                // A refused or failed check is shown and the prompt stays open.
                if (!ApiResponse.isSuccess(response)) {
                    AlertHelper.with(getContext()).showError(response);
                    return;
                }
                UserToken userToken = (UserToken) response.data;
                // A successful response carries a UserToken with a user. Terms
                // present leads to the sign-up screen, terms absent stores the token and
                // registers.
                if (userToken.getUser().getTerms() != null) {
                    callScreenCreateOrLogUser(object, userToken.getToken());
                    dismiss();
                } else {
                    Preferences.clearToken(getContext());
                    Preferences.saveToken(getContext(), userToken.getToken());
                    ((ApplicationNeanderthal) FacebookSdk.getApplicationContext()).register();
                    dismiss();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads id, first_name, last_name and email from the Graph JSON. Any missing key throws
     * JSONException, which is only printed, and then no screen opens. Otherwise it builds a User
     * with the large-size Graph picture URL for that id and starts NewUserActivity with the app
     * token.
     */
    private void callScreenCreateOrLogUser(JSONObject object, String token) {
        try {
            String id = object.getString("id");
            String firstName = object.getString("first_name");
            String lastName = object.getString("last_name");
            String email = object.getString("email");
            String profileImageUrl = "http://graph.facebook.com/" + id + "/picture?type=large";

            User user = new User();
            user.setImage(profileImageUrl);
            user.setEmail(email);
            user.setFirstName(firstName);
            user.setLastName(lastName);

            UserToken userToken = new UserToken();
            userToken.setUser(user);
            userToken.setToken(token);

            Intent intent = new Intent(getActivity(), NewUserActivity.class);
            // The UserToken travels as an Intent extra under USER, which NewUserActivity must read
            // with the same key.
            intent.putExtra("USER", userToken);
            startActivity(intent);
            dismiss();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result is handed to mCallbackManager, which routes Facebook login results
        // to the callback registered in onViewCreated.
        mCallbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Computes a SHA digest of each signing certificate of the app's package and logs it
     * Base64-encoded under the KeyHash tag. A failed package lookup or a missing algorithm is only
     * printed.
     */
    private void getKeyGenerator() {
        try {
            PackageInfo info = getActivity().getPackageManager().getPackageInfo(
                    "net.zalbeto.android.neanderthal",
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.d("KeyHash", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns this for chaining when the dialog is created; the stored listener is invoked from
     * onDismiss.
     */
    public CreateAccountDialogFragment setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
        return this;
    }

    public CreateAccountDialogFragment setOnClickLoggin(View.OnClickListener onClickLoggin) {
        this.onClickLoggin = onClickLoggin;
        return this;
    }
}
