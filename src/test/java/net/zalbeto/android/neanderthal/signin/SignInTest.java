/*
 * Drives the app's sign-in screens under Robolectric: the prompt dialog that MainActivity's tabs
 * raise, LoginActivity's e-mail step and six-box code step, and NewUserActivity's form for names,
 * phone and photo. Each test builds real activities and types and taps through the helpers at the
 * bottom. It waits with await for asynchronous answers before asserting on views, dialogs, started
 * intents and the token kept in Preferences. Account data comes from the standIn rule through
 * user(token) and api.lastCode, so order matters: a code must be asked for before it can be read
 * and sent.
 */
package net.zalbeto.android.neanderthal.signin;

import static net.zalbeto.android.neanderthal.StandIn.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import net.zalbeto.android.neanderthal.R;
import net.zalbeto.android.neanderthal.StandIn;
import net.zalbeto.android.neanderthal.model.User;
import net.zalbeto.android.neanderthal.model.UserToken;
import net.zalbeto.android.neanderthal.repository.UserRepository;
import net.zalbeto.android.neanderthal.util.Preferences;
import net.zalbeto.android.neanderthal.view.MainActivity;
import net.zalbeto.android.neanderthal.view.cart.CreateAccountDialogFragment;
import net.zalbeto.android.neanderthal.view.profile.LoginActivity;
import net.zalbeto.android.neanderthal.view.profile.NewUserActivity;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The sign-in prompt, the e-mail code sign-in and the completion of a new account. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    /**
     * JUnit applies this rule around each test; the tests read sign-in codes and stored accounts
     * through it.
     */
    @Rule
    public StandIn standIn = new StandIn();

    /**
     * The Robolectric application, used for Preferences, permissions and the cache directory.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void withoutTokenTabsOpenThePromptWhoseEmailButtonOpensLogin() {
        // setup() takes the activity through create, start and resume, so its views and listeners
        // exist before the first click.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        DialogFragment prompt = null;
        // Each tab is tapped in turn. From the second tab on, the previous prompt is closed first,
        // and the wait for null makes sure it is gone, so the next wait for non-null sees a newly
        // shown prompt and not the old one.
        for (int tab : new int[] {R.id.button_cart, R.id.button_orders, R.id.button_profile}) {
            if (prompt != null) click(prompt.getView().findViewById(R.id.close));
            await(() -> prompt(main) == null);
            click(main.findViewById(tab));
            await(() -> prompt(main) != null);
            prompt = prompt(main);
        }
        // After tapping the cart, orders and profile tabs without a token, the menu tab is still
        // the selected one.
        assertTrue(main.findViewById(R.id.button_menu).isSelected());
        click(prompt.getView().findViewById(R.id.bt_enter_with_email));
        // Robolectric records the started intent instead of running it, so the test reads it back
        // from the shadow to check that LoginActivity was asked for.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void knownUserSignsInWithTheEmailCode() throws Exception {
        // Ana's account is made first and the returned value kept, so the assertion below can
        // require that the code sign-in stores a different token.
        String old = standIn.signIn("ana@example.com");
        // Removing the stored token makes LoginActivity start signed out while the account itself
        // remains.
        Preferences.clearToken(app);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        sendEmail(login, "ana@example.com");
        // The code boxes show only once the e-mail step has been answered, and the e-mail box is
        // hidden at the same time.
        await(() -> login.findViewById(R.id.llCode).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, login.findViewById(R.id.llEmail).getVisibility());

        String code = standIn.api.lastCode("ana@example.com");
        // A wrong code of the same length: the first digit moves on by one and wraps 9 to 0, so
        // 123456 is sent as 223456 and 923456 as 023456.
        sendCode(login, (char) ('0' + (code.charAt(0) - '0' + 1) % 10) + code.substring(1));
        await(() -> "Código inválido".equals(alert()));
        // Dismissed so that alert() stops reporting this dialog during later waits.
        ShadowDialog.getLatestDialog().dismiss();

        sendCode(login, code);
        // The right code finishes LoginActivity.
        await(login::isFinishing);
        String token = Preferences.getToken(app);
        assertNotEquals(old, token);
        // The token now in Preferences must belong to the existing account, whose first name is
        // Ana.
        assertEquals("Ana", standIn.user(token).getString("firstName"));
        // A known user is sent straight back, with no NewUserActivity started, unlike firstSignIn
        // below.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void firstSignInCompletesTheAccountWithNamesPhoneAndPhoto() throws Exception {
        NewUserActivity newUser = firstSignIn("carla@example.com");
        // The e-mail used for the sign-in comes prefilled.
        assertEquals("carla@example.com", text(newUser, R.id.edit_email));
        click(newUser.findViewById(R.id.bt_continue));
        // With the name still empty, continue puts the name hint as the field's error instead of
        // submitting.
        assertEquals(newUser.getString(R.string.hint_name), ((EditText) newUser.findViewById(R.id.edit_name)).getError());

        // Both permissions are granted up front, so the tap on the photo leads to the chooser.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(newUser.findViewById(R.id.view_photo));
        // The chooser is started for a result, and its intent is kept so the answer can be fed
        // back through receiveResult.
        Intent chooser = shadowOf(newUser).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        ImageView photo = newUser.findViewById(R.id.image_profile);
        // The drawable before the pick. The wait below compares by identity to notice when the
        // picked photo has replaced it.
        Object placeholder = photo.getDrawable();
        // The answer carries the file URI of the PNG that picture() writes.
        shadowOf(newUser).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picture()));
        await(() -> photo.getDrawable() != placeholder);

        ((EditText) newUser.findViewById(R.id.edit_name)).setText("Carla");
        ((EditText) newUser.findViewById(R.id.edit_last_name)).setText("Dias");
        ((EditText) newUser.findViewById(R.id.edit_phone)).setText("48999999999");
        // The phone is masked as it is typed: eleven digits, 48999999999, show as (48) 99999-9999.
        assertEquals("(48) 99999-9999", text(newUser, R.id.edit_phone));
        click(newUser.findViewById(R.id.bt_continue));
        await(newUser::isFinishing);
        JSONObject user = standIn.user(Preferences.getToken(app));
        // The phone is stored split: the bracketed digits as ddd, and the rest without the mask as
        // number.
        assertEquals("Carla Dias 48 999999999", user.getString("firstName") + " " + user.getString("lastName")
                + " " + user.getString("ddd") + " " + user.getString("number"));
        assertTrue(user.getString("image").startsWith("http://127.0.0.1:" + standIn.api.port() + "/"));
        // Completing the account leaves terms null in the stored user.
        assertTrue(user.isNull("terms"));
    }

    @Test
    public void emptyAndMalformedEmailsShowTheInvalidEmailAlert() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        for (String email : new String[] {"", "ana.example.com"}) {
            if (email.isEmpty()) click(login.findViewById(R.id.bt_login)); // nothing typed: no field has the focus
            else sendEmail(login, email);
            // Both the empty field and an address without @ must end in the invalid-email alert.
            await(() -> login.getString(R.string.invalid_email).equals(alert()));
            ShadowDialog.getLatestDialog().dismiss();
            // After each alert the e-mail step stays on screen, so the next address goes into the
            // same field.
            assertEquals(View.VISIBLE, login.findViewById(R.id.llEmail).getVisibility());
        }
        // lastCode is null for the malformed address, so no code was ever requested for it.
        assertNull(standIn.api.lastCode("ana.example.com"));
    }

    /** The 10-digit mask, and NewUserActivity.isPhone: too short fails, 14 chars keep 8 digits. */
    @Test
    public void phoneIsMaskedAndSlicedIntoDddAndNumber() throws Exception {
        NewUserActivity newUser = firstSignIn("davi@example.com");
        EditText phone = newUser.findViewById(R.id.edit_phone);
        ((EditText) newUser.findViewById(R.id.edit_name)).setText("Davi");
        ((EditText) newUser.findViewById(R.id.edit_last_name)).setText("Reis");
        phone.setText("489999");
        // Six digits get the brackets but no dash yet: 489999 shows as (48) 9999.
        assertEquals("(48) 9999", phone.getText().toString());
        click(newUser.findViewById(R.id.bt_continue));
        assertEquals(newUser.getString(R.string.hint_phone), phone.getError());
        // A phone that is too short puts the phone hint as the error and keeps the activity open.
        assertFalse(newUser.isFinishing());

        phone.setText("4833334444");
        // Ten digits split four and four after the DDD: 4833334444 shows as (48) 3333-4444.
        assertEquals("(48) 3333-4444", phone.getText().toString());
        click(newUser.findViewById(R.id.bt_continue));
        await(newUser::isFinishing);
        JSONObject user = standIn.user(Preferences.getToken(app));
        // Stored as ddd 48 and number 33334444.
        assertEquals("48 33334444", user.getString("ddd") + " " + user.getString("number"));

        // a user whose account already holds the name and phone finds them filled in, DDD included
        UserToken stored = new UserToken();
        stored.setToken(Preferences.getToken(app));
        // The account JSON is turned into the app's User through Gson and wrapped with the current
        // token, the shape the USER extra carries.
        stored.setUser(new Gson().fromJson(user.toString(), User.class));
        NewUserActivity again = Robolectric.buildActivity(NewUserActivity.class,
                new Intent(app, NewUserActivity.class).putExtra("USER", stored)).setup().get();
        // The form starts filled from the extra.
        assertEquals("Davi", text(again, R.id.edit_name));
        // The stored ddd 48 and number 33334444 come back through the mask.
        assertEquals("(48) 3333-4444", text(again, R.id.edit_phone));
        click(again.findViewById(R.id.bt_continue));
        await(again::isFinishing);
        user = standIn.user(Preferences.getToken(app));
        // Continuing without changes submits again and keeps the same ddd and number.
        assertEquals("48 33334444", user.getString("ddd") + " " + user.getString("number"));
    }

    /** E-mail and code through LoginActivity for an address the stand-in has not seen: NewUserActivity follows. */
    private NewUserActivity firstSignIn(String email) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        sendEmail(login, email);
        await(() -> login.findViewById(R.id.llCode).getVisibility() == View.VISIBLE);
        sendCode(login, standIn.api.lastCode(email));
        await(login::isFinishing);
        // For a new address, LoginActivity hands on to NewUserActivity when it finishes.
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(NewUserActivity.class.getName(), next.getComponent().getClassName());
        // Preferences still holds an empty token here; the tests above read it only after
        // NewUserActivity finishes.
        assertTrue(Preferences.getToken(app).isEmpty());
        // the sign-in's x-user-auth header is the token the app's requests now carry
        assertEquals(((UserToken) next.getSerializableExtra("USER")).getToken(), UserRepository.get().getToken());
        // The recorded intent itself starts NewUserActivity, so its USER extra reaches the
        // activity as LoginActivity set it.
        return Robolectric.buildActivity(NewUserActivity.class, next).setup().get();
    }

    private static void sendEmail(LoginActivity login, String email) {
        // The address goes into the focused e-mail box before the login button is tapped.
        type(login, login.findViewById(R.id.edit_email), email);
        click(login.findViewById(R.id.bt_login));
    }

    private static void sendCode(LoginActivity login, String code) {
        int[] boxes = {R.id.etCode01, R.id.etCode02, R.id.etCode03, R.id.etCode04, R.id.etCode05, R.id.etCode06};
        // The first box is focused and cleared before the boxes are filled, so the activity has a
        // focused code field.
        type(login, login.findViewById(boxes[0]), "");
        // Each box gets one character. The code must be at least six characters long, or substring
        // throws.
        for (int i = 0; i < boxes.length; i++) {
            ((EditText) login.findViewById(boxes[i])).setText(code.substring(i, i + 1));
        }
        click(login.findViewById(R.id.bt_login));
    }

    /** Typing into a field, which the user's tap on it has focused (Robolectric keeps the window's focus apart). */
    static void type(Activity activity, EditText field, String text) {
        // In Robolectric, requestFocus alone does not set the activity's current focus, so the
        // shadow is told as well.
        field.requestFocus();
        shadowOf(activity).setCurrentFocus(field);
        field.setText(text);
    }

    /** A tap; ButterKnife's listeners take the next one only after the main looper has run. */
    static void click(View view) {
        // Every pending main-looper task runs before the tap, so work left over from earlier steps
        // is done.
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
    }

    private Uri picture() throws Exception {
        File file = new File(app.getCacheDir(), "gallery.png");
        try (OutputStream out = new FileOutputStream(file)) {
            // A 40 by 30 PNG in the app's cache, enough for the activity to decode and show as the
            // photo.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    private static DialogFragment prompt(MainActivity main) {
        // The prompt is looked up by a tag equal to CreateAccountDialogFragment's class name, and
        // is null while none is added.
        return (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(CreateAccountDialogFragment.class.getName());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The message of the dialog on screen, if any. */
    static String alert() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dismissed dialog stays the latest one, so isShowing is checked in order to give null
        // once it has closed.
        if (dialog == null || !dialog.isShowing()) return null;
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

}
