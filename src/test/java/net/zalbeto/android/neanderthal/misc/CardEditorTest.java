/*
 * Checks the card editor's round trip. CreditCardEditorActivity.start launches the editor for a
 * result from a caller, and the test rebuilds it from the recorded intent. The first OK click,
 * with the CVV empty, must show an error, keep the editor open and set no result. After the CVV is
 * filled, OK finishes with RESULT_OK and the edited CreditCard under the name of Extra.creditCard.
 */
package net.zalbeto.android.neanderthal.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import net.zalbeto.android.cardeditor.R;
import net.zalbeto.android.cardeditor.model.CreditCard;
import net.zalbeto.android.cardeditor.view.CreditCardEditorActivity;
import net.zalbeto.android.neanderthal.StandIn;
import net.zalbeto.android.neanderthal.view.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The card editor, started as its README shows, prefills, requires every field and returns the card. */
@RunWith(RobolectricTestRunner.class)
public class CardEditorTest {

    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void prefillsRequiresCvvAndReturnsTheCard() {
        // Every field except the CVV is set, so the CVV is the only mandatory field left empty.
        CreditCard card = new CreditCard();
        card.cardNumber = "4111111111111111";
        card.expireDate = "1230";
        card.holder = new CreditCard.Holder();
        card.holder.name = "ANA SOUZA";
        card.holder.cpf = "12345678909";
        card.holder.rg = "1234567";
        card.holder.phone = "48999999999";
        MainActivity caller = Robolectric.buildActivity(MainActivity.class).setup().get();
        // 7 is the request code passed through to startActivityForResult.
        CreditCardEditorActivity.start(caller, card, 7);
        // The editor is built from the exact intent start recorded, so it reads the card from the
        // same extras the caller put in.
        Intent started = shadowOf(caller).getNextStartedActivityForResult().intent;
        CreditCardEditorActivity editor = Robolectric.buildActivity(CreditCardEditorActivity.class, started).setup().get();

        assertEquals("4111111111111111", text(editor, R.id.edit_card_number));
        assertEquals("ANA SOUZA", text(editor, R.id.edit_card_name));
        assertEquals("48999999999", text(editor, R.id.edit_phone));
        editor.findViewById(R.id.button_ok).performClick();
        EditText cvv = editor.findViewById(R.id.edit_cvv);
        // R here is the card editor module's R, so the error text is that module's
        // error_mandatory_field string.
        assertEquals(editor.getString(R.string.error_mandatory_field), cvv.getError().toString());
        assertFalse(editor.isFinishing());
        // No result intent exists until a valid OK.
        assertNull(shadowOf(editor).getResultIntent());

        cvv.setText("123");
        editor.findViewById(R.id.button_ok).performClick();
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        CreditCard edited = (CreditCard) shadowOf(editor).getResultIntent()
                .getSerializableExtra(CreditCardEditorActivity.Extra.creditCard.name());
        assertEquals("4111111111111111", edited.cardNumber);
        assertEquals("123", edited.cardCVV);
        assertEquals("1230", edited.expireDate);
        // Holder fields the test never read from the form still come back unchanged in the
        // returned card.
        assertEquals("12345678909", edited.holder.cpf);
    }

    private static String text(Activity activity, int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }
}
