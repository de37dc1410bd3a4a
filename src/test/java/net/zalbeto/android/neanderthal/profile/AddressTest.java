/*
 * Drives the address screens under Robolectric against the server of the StandIn rule. Each test
 * signs in, reaches AddressActivityList through MainActivity's Profile tab, and works the
 * AddressActivity form with its CityStateAddress pickers. Robolectric records started activities
 * rather than running them, so the helpers take each intent started for a result and build the
 * next activity from it. They then hand that activity's result back to the starter with
 * receiveResult. Rows are found by their text among the RecyclerView's children, and the stored
 * addresses are read back through standIn.user with the token signIn returned.
 */
package net.zalbeto.android.neanderthal.profile;

import static net.zalbeto.android.neanderthal.StandIn.await;
import static net.zalbeto.android.neanderthal.StandIn.texts;
import static net.zalbeto.android.neanderthal.profile.Steps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import net.zalbeto.android.neanderthal.R;
import net.zalbeto.android.neanderthal.StandIn;
import net.zalbeto.android.neanderthal.view.MainActivity;
import net.zalbeto.android.neanderthal.view.profile.AddressActivity;
import net.zalbeto.android.neanderthal.view.profile.AddressActivityList;
import net.zalbeto.android.neanderthal.view.profile.CityStateAddress;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** The address list, the address form with its state and city pickers, edit and delete. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {

    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void listShowsAddressesAndSavesOneBuiltWithThePickers() throws Exception {
        // The extra arguments give the signed-in user one address, which the list is expected to
        // show with the default mark.
        String token = standIn.signIn("ana@example.com", "Rua das Flores", "10", "Centro", "Florianópolis", "SC", "88010-000");
        AddressActivityList list = openList();
        // Rows arrive after the list loads, so the test polls until the row exists before
        // inspecting it.
        await(() -> row(list, "Rua das Flores, 10") != null);
        assertTrue(marked(row(list, "Rua das Flores, 10")));
        assertTrue(texts(row(list, "Rua das Flores, 10")).contains("Florianópolis - SC"));

        // The list's add button starts the form for a result; keeping the IntentForResult lets
        // saveAndReturn answer that same request.
        IntentForResult started = add(list);
        AddressActivity form = Robolectric.buildActivity(AddressActivity.class, started.intent).setup().get();
        fill(form, "88101-000", "Rua do Mar", "20", "Kobrasol");
        // The form starts the state picker with request code 14 and the city picker with 15; pick
        // asserts these codes.
        pick(form, R.id.view_state, 14, "Santa Catarina");
        pick(form, R.id.view_city, 15, "São José");
        saveAndReturn(list, started, form);

        await(() -> row(list, "Rua do Mar, 20") != null);
        assertTrue(texts(row(list, "Rua do Mar, 20")).contains("São José - SC"));
        // The default box was not ticked, so the new address must not take the mark from the first
        // one.
        assertFalse(marked(row(list, "Rua do Mar, 20")));
        // Index 1 is the second address: the one from signIn sits at 0 and the new one follows it.
        JSONObject saved = standIn.user(token).getJSONArray("addresses").getJSONObject(1);
        assertEquals("SC", saved.getString("uf"));
    }

    @Test
    public void editsAndDeletesAnAddressOnTheServer() throws Exception {
        String token = standIn.signIn("ana@example.com", "Rua das Flores", "10", "Centro", "Florianópolis", "SC", "88010-000");
        // The second address is posted straight to the server with main false, so the list opens
        // with two rows and only the first one marked.
        standIn.call("addresses/", token, "{\"street\":\"Rua do Mar\",\"number\":\"20\",\"district\":\"Kobrasol\","
                + "\"city\":\"São José\",\"uf\":\"SC\",\"cep\":\"88101-000\",\"complement\":\"\",\"main\":false}");
        AddressActivityList list = openList();
        await(() -> row(list, "Rua do Mar, 20") != null);

        AddressActivity form = open(list, "Rua do Mar, 20");
        // A non-default address can be removed, so the form shows its remove link, unlike the
        // default one in the next test.
        assertEquals(View.VISIBLE, form.findViewById(R.id.tv_remove).getVisibility());
        ((EditText) form.findViewById(R.id.edit_number)).setText("30");
        // open only peeked at the started intent, so this takes it off the queue and answers it
        // with the form's result.
        saveAndReturn(list, shadowOf(list).getNextStartedActivityForResult(), form);
        // The row text is rebuilt from the saved number, so "30" in the row shows the list
        // reloaded from the server.
        await(() -> row(list, "Rua do Mar, 30") != null);
        JSONObject edited = standIn.user(token).getJSONArray("addresses").getJSONObject(1);
        assertEquals("30", edited.getString("number"));
        assertEquals("São José", edited.getString("city"));

        form = open(list, "Rua do Mar, 30");
        // The request must be taken before the removal finishes the form, so the list can be given
        // the form's result after it closes.
        IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
        tap(form.findViewById(R.id.tv_remove));
        await(form::isFinishing);
        shadowOf(list).receiveResult(started.intent, shadowOf(form).getResultCode(), null);
        // Waiting for both conditions makes sure the list reloaded rather than emptied: the
        // removed row is gone and the other remains.
        await(() -> row(list, "Rua do Mar, 30") == null && row(list, "Rua das Flores, 10") != null);
        assertEquals(1, standIn.user(token).getJSONArray("addresses").length());
    }

    /** A new address ticked as default takes the mark from the old one; the default's box can't be unticked. */
    @Test
    public void onlyOneAddressIsShownAsDefault() throws Exception {
        standIn.signIn("ana@example.com", "Rua das Flores", "10", "Centro", "Florianópolis", "SC", "88010-000");
        AddressActivityList list = openList();
        IntentForResult started = add(list);
        AddressActivity form = Robolectric.buildActivity(AddressActivity.class, started.intent).setup().get();
        fill(form, "01000-000", "Avenida Paulista", "1000", "Bela Vista");
        pick(form, R.id.view_state, 14, "São Paulo");
        pick(form, R.id.view_city, 15, "São Paulo");
        // Ticking the box asks for the new address to become the default, so the mark should move
        // from Rua das Flores to it.
        form.findViewById(R.id.check_is_default).performClick();
        saveAndReturn(list, started, form);
        await(() -> row(list, "Avenida Paulista, 1000") != null);
        assertTrue(marked(row(list, "Avenida Paulista, 1000")));
        assertFalse(marked(row(list, "Rua das Flores, 10")));

        form = open(list, "Avenida Paulista, 1000");
        // For the current default, both the default box and the remove link are hidden, so a user
        // cannot untick or delete it.
        assertEquals(View.GONE, form.findViewById(R.id.ll_check_is_default).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.tv_remove).getVisibility());
    }

    /**
     * A first address has no default box and becomes the default; required fields are marked in
     * screen order; without a state and a city of that state nothing is sent.
     */
    @Test
    public void requiredFieldsAndPickedPlaceComeBeforeSaving() throws Exception {
        // Only an email is given, so this user starts with no address and the form is for a first
        // address.
        String token = standIn.signIn("ana@example.com");
        AddressActivityList list = openList();
        IntentForResult started = add(list);
        AddressActivity form = Robolectric.buildActivity(AddressActivity.class, started.intent).setup().get();
        // A first address cannot be non-default, so the form hides the box and later marks the
        // saved address anyway.
        assertEquals(View.GONE, form.findViewById(R.id.ll_check_is_default).getVisibility());
        int[] ids = {R.id.edit_zip_code, R.id.edit_address, R.id.edit_number, R.id.edit_neighborhood};
        String[] errors = {"CEP", "Endereço", "Número", "Bairro"};
        String[] values = {"01000-000", "Avenida Paulista", "1000", "Bela Vista"};
        // Each pass saves once: only the first empty field in screen order gets its label as an
        // error, and the field after it stays clear. The field is then filled so the next pass
        // reaches the following one.
        for (int i = 0; i < ids.length; i++) {
            tap(form.findViewById(R.id.bt_save));
            EditText field = form.findViewById(ids[i]);
            assertEquals(errors[i], String.valueOf(field.getError()));
            if (i + 1 < ids.length) assertNull(((EditText) form.findViewById(ids[i + 1])).getError());
            field.setText(values[i]);
        }
        tap(form.findViewById(R.id.bt_save));
        // Picking Santa Catarina, then Palhoça, then two more states checks that changing state
        // drops the city chosen before. After São Paulo the city label falls back to its prompt.
        pick(form, R.id.view_state, 14, "Santa Catarina");
        pick(form, R.id.view_city, 15, "Palhoça");
        pick(form, R.id.view_state, 14, "Sergipe");
        pick(form, R.id.view_state, 14, "São Paulo");
        assertEquals("Selecione a cidade", ((TextView) form.findViewById(R.id.selected_city)).getText().toString());
        // With a state but no city, saving neither finishes the form nor stores anything on the
        // server.
        tap(form.findViewById(R.id.bt_save));
        assertFalse(form.isFinishing());
        assertEquals(0, standIn.user(token).getJSONArray("addresses").length());

        pick(form, R.id.view_city, 15, "Campinas");
        // Campinas belongs to the picked state, so this save goes through, and the only address is
        // then shown as the default.
        saveAndReturn(list, started, form);
        await(() -> row(list, "Avenida Paulista, 1000") != null);
        assertTrue(marked(row(list, "Avenida Paulista, 1000")));
        assertTrue(texts(row(list, "Avenida Paulista, 1000")).contains("Campinas - SP"));
    }

    /** Menu tab, then Profile, then "Meus endereços", as the user reaches the list. */
    private static AddressActivityList openList() {
        // MainActivity is built fresh for each call, so every test reaches the list from the start
        // screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.button_profile));
        // The Profile content is filled in later, so the test waits for the user view to be shown
        // before tapping the address row.
        await(() -> main.findViewById(R.id.view_user) != null
                && main.findViewById(R.id.view_user).getVisibility() == View.VISIBLE);
        tap(main.findViewById(R.id.view_address));
        // MainActivity starts the list for a result; the test checks the target class before
        // building the activity from that intent.
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(AddressActivityList.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(AddressActivityList.class, intent).setup().get();
    }

    /**
     * Returns the form's start request, which the caller needs for building the form and later for
     * saveAndReturn.
     */
    private static IntentForResult add(AddressActivityList list) {
        tap(list.findViewById(R.id.bt_continue));
        return shadowOf(list).getNextStartedActivityForResult();
    }

    /**
     * Clicks the row whose text contains line and builds the form from the intent it started.
     */
    private static AddressActivity open(AddressActivityList list, String line) {
        row(list, line).performClick();
        // peek leaves the intent in the started queue, so the caller can still take it with
        // getNextStartedActivityForResult when handing back the result.
        Intent intent = shadowOf(list).peekNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(AddressActivity.class, intent).setup().get();
    }

    private static void fill(AddressActivity form, String zip, String street, String number, String district) {
        ((EditText) form.findViewById(R.id.edit_zip_code)).setText(zip);
        ((EditText) form.findViewById(R.id.edit_address)).setText(street);
        ((EditText) form.findViewById(R.id.edit_number)).setText(number);
        ((EditText) form.findViewById(R.id.edit_neighborhood)).setText(district);
    }

    /** Taps the state or city row, picks the name in CityStateAddress and hands its result back. */
    private static void pick(AddressActivity form, int row, int requestCode, String name) {
        // The tap starts CityStateAddress for a result; the wait lets that start be recorded
        // before it is read.
        tap(form.findViewById(row));
        // Checking the class name skips any other started intent and waits until the picker is the
        // next one.
        await(() -> shadowOf(form).peekNextStartedActivityForResult() != null && shadowOf(form)
                .peekNextStartedActivityForResult().intent.getComponent().getClassName().equals(CityStateAddress.class.getName()));
        IntentForResult started = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        CityStateAddress picker = Robolectric.buildActivity(CityStateAddress.class, started.intent).setup().get();
        // The picker lists the names from the "Items" extra, so the index of name there is the row
        // to click.
        int position = started.intent.getStringArrayListExtra("Items").indexOf(name);
        ((ListView) picker.findViewById(R.id.list_items)).performItemClick(null, position, position);
        // Clicking a row should end the picker at once; its result code and intent are then read
        // from the shadow.
        assertTrue(picker.isFinishing());
        // Passing the request intent lets Robolectric match it to the request code the form used,
        // so the form handles it as a state or city choice.
        shadowOf(form).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /**
     * Saves the form, waits for it to close, and returns its result code to the list so the list
     * reloads its rows; the result data is left null.
     */
    private static void saveAndReturn(AddressActivityList list, IntentForResult started, AddressActivity form) {
        tap(form.findViewById(R.id.bt_save));
        await(form::isFinishing);
        shadowOf(list).receiveResult(started.intent, shadowOf(form).getResultCode(), null);
    }

    /**
     * Only children currently attached to the RecyclerView are searched; returns null when no
     * row's texts contain line.
     */
    private static View row(AddressActivityList list, String line) {
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (texts(rows.getChildAt(i)).contains(line)) return rows.getChildAt(i);
        }
        return null;
    }

    private static boolean marked(View row) {
        // The default mark is the row's "selected" view, which is shown only for the default
        // address.
        return row.findViewById(R.id.selected).getVisibility() == View.VISIBLE;
    }
}
