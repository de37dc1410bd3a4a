/*
 * Checks the Profile tab and EditUserActivity against the StandIn rule's server. The first test
 * prepares a signed-in user with one order and an uploaded photo, opens the Profile tab, and waits
 * for the name, order count, email and loaded photo. It then edits the names in EditUserActivity,
 * verifies what the server stored, and hands RESULT_OK back to MainActivity so the tab shows the
 * new name. The second test starts the editor with a User built in code and checks that invalid
 * input is marked and never sent.
 */
package net.zalbeto.android.neanderthal.profile;

import static net.zalbeto.android.neanderthal.StandIn.await;
import static net.zalbeto.android.neanderthal.StandIn.texts;
import static net.zalbeto.android.neanderthal.profile.Steps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.util.Base64;

import net.zalbeto.android.neanderthal.R;
import net.zalbeto.android.neanderthal.StandIn;
import net.zalbeto.android.neanderthal.model.User;
import net.zalbeto.android.neanderthal.view.MainActivity;
import net.zalbeto.android.neanderthal.view.profile.EditUserActivity;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Profile tab shows the signed-in user and edits the names on the server. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void profileTabShowsUserAndSavesEditedNames() throws Exception {
        String token = standIn.signIn("ana@example.com", "Rua das Flores", "10", "Centro", "Florianópolis", "SC", "88010-000");
        // One order is placed so the profile has an order count of 1 to show.
        standIn.call("restaurants/1/orders", token, "{\"items\":[{\"itemId\":\"11\",\"quantity\":1}],\"addressId\":\"1\"}");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 40×30 bitmap is compressed to PNG in memory, and its bytes are sent below as a base64
        // data URI.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        standIn.call("user/register", token, "{\"image\":\"data:image/png;base64,"
                + Base64.getEncoder().encodeToString(png.toByteArray()) + "\"}");
        String photoUrl = standIn.user(token).getString("image");
        // The server keeps the upload as a URL on the API port it runs on, so the app loads the
        // photo from there.
        assertTrue(photoUrl.startsWith("http://127.0.0.1:" + standIn.api.port() + "/"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.button_profile));
        View content = main.findViewById(R.id.content);
        // The profile fills in after a load, so the test polls for the full name and the order
        // count from the single order above.
        await(() -> texts(content).contains("Ana Souza") && texts(content).contains("1"));
        assertTrue(texts(content).contains("ana@example.com"));
        ImageView photo = content.findViewById(R.id.image_profile);
        // A drawable not created from the img_perfil resource means the placeholder was replaced
        // by the downloaded photo.
        await(() -> shadowOf(photo.getDrawable()).getCreatedFromResId() != R.drawable.img_perfil);

        tap(content.findViewById(R.id.bt_edit_profile));
        Intent edit = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(EditUserActivity.class.getName(), edit.getComponent().getClassName());
        // The profile hands the current user to the editor in the "USER" extra.
        assertEquals("ana@example.com", ((User) edit.getSerializableExtra("USER")).getEmail());
        EditUserActivity editor = Robolectric.buildActivity(EditUserActivity.class, edit).setup().get();
        ImageView editorPhoto = editor.findViewById(R.id.image_profile);
        // The editor loads the same photo on its own, so the test waits for it there too.
        await(() -> shadowOf(editorPhoto.getDrawable()).getCreatedFromResId() != R.drawable.img_perfil);
        ((EditText) editor.findViewById(R.id.edit_name)).setText("Beatriz");
        ((EditText) editor.findViewById(R.id.edit_last_name)).setText("Lima");
        editor.findViewById(R.id.bt_save).performClick();
        await(editor::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        JSONObject saved = standIn.user(token);
        assertEquals("Beatriz", saved.getString("firstName"));
        // The phone field was not touched, so the number on the server must stay 999999999 after
        // saving the names.
        assertEquals("999999999", saved.getString("number"));
        // Saving names must leave the photo URL on the server unchanged.
        assertEquals(photoUrl, saved.getString("image"));

        // RESULT_OK makes the Profile tab load the user again, so the new full name shows only
        // after this.
        shadowOf(main).receiveResult(edit, Activity.RESULT_OK, null);
        await(() -> texts(content).contains("Beatriz Lima"));
    }

    /** An empty name or a phone shorter than "(48) 9999-9999" is marked and nothing is sent. */
    @Test
    public void editMarksEmptyNameAndShortPhone() throws Exception {
        String token = standIn.signIn("ana@example.com");
        User user = new User();
        user.setFirstName("Ana");
        user.setLastName("Souza");
        user.setDdd("48");
        user.setNumber("999999999");
        EditUserActivity editor = Robolectric.buildActivity(EditUserActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EditUserActivity.class).putExtra("USER", user)).setup().get();
        EditText name = editor.findViewById(R.id.edit_name);
        EditText phone = editor.findViewById(R.id.edit_phone);
        // The editor joins ddd 48 and number 999999999 into the masked phone "(48) 99999-9999".
        assertEquals("(48) 99999-9999", phone.getText().toString());

        name.setText("");
        editor.findViewById(R.id.bt_save).performClick();
        // An empty first name is marked with the field's label as its error.
        assertEquals("Nome", String.valueOf(name.getError()));
        name.setText("Bia");
        // Seven digits are fewer than a ten-digit phone such as "(48) 9999-9999", so the phone
        // gets the "Telefone" error.
        phone.setText("4899999");
        editor.findViewById(R.id.bt_save).performClick();
        assertEquals("Telefone", String.valueOf(phone.getError()));
        await(() -> true);
        assertFalse(editor.isFinishing());
        // The first name on the server is still Ana, so neither save attempt reached the server.
        assertEquals("Ana", standIn.user(token).getString("firstName"));
    }
}
