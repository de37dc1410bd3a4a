/*
 * Drives the Cart tab under Robolectric against the API that the StandIn rule provides. Each test
 * signs a user in through StandIn, fills CartRepository directly with fillCart, starts
 * MainActivity through openCart and waits until the cart shows an expected text. It then clicks,
 * taps or swipes views and checks the displayed texts, dialogs and started intents. The static
 * helpers openCart, text, idle, click, next and dialogMessage are also used by PaymentTest, which
 * builds its whole payment flow on openCart. After every user action the helpers run the main
 * looper, so that posted and delayed work is finished before anything is asserted.
 */
package net.zalbeto.android.neanderthal.cart;

import static net.zalbeto.android.neanderthal.StandIn.await;
import static net.zalbeto.android.neanderthal.StandIn.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.List;

import net.zalbeto.android.neanderthal.R;
import net.zalbeto.android.neanderthal.StandIn;
import net.zalbeto.android.neanderthal.model.Ingredient;
import net.zalbeto.android.neanderthal.model.IngredientSection;
import net.zalbeto.android.neanderthal.model.Product;
import net.zalbeto.android.neanderthal.model.SendOrder;
import net.zalbeto.android.neanderthal.repository.CartRepository;
import net.zalbeto.android.neanderthal.view.MainActivity;
import net.zalbeto.android.neanderthal.view.cart.AdressDialogFragment;
import net.zalbeto.android.neanderthal.view.payment.PaymentActivity;
import net.zalbeto.android.neanderthal.view.profile.AddressActivity;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The Cart tab with its lines, totals, address, delivery fee and open/closed check. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xxhdpi")
public class CartTest {

    @Rule
    public StandIn standIn = new StandIn();

    /** Two lines as the item order screen puts them: X-Salada (item 11) with one Bacon, Guaraná lata (21) twice. */
    static void fillCart() {
        // X-Salada costs 24.90 with quantity 1; the 4.00 Bacon added below brings this line to
        // 28.90, the item's final price that the payment order later carries.
        Product salada = product("11", "X-Salada", 24.9f, 1);
        IngredientSection adds = new IngredientSection();
        adds.setGuid("501");
        adds.setName("Adicionais");
        Ingredient bacon = new Ingredient();
        bacon.setGuid("1001");
        bacon.setName("Bacon");
        bacon.setPrice(4.0f);
        bacon.setQuantity(1);
        // The Bacon goes into the section's ingredient list and the section into the product's
        // list, the same nesting that the item order screen produces.
        adds.getIngredient().add(bacon);
        salada.getIngredients().add(adds);
        CartRepository.get().addProducToCart(salada, false);
        // Two Guaraná at 6.00 make 12.00, so the cart's items total 24.90 + 4.00 + 12.00 = 40.90.
        CartRepository.get().addProducToCart(product("21", "Guaraná lata", 6.0f, 2), false);
    }

    private static Product product(String id, String name, float price, int quantity) {
        // Only guid, name, unit price and quantity are set; fillCart appends to whatever
        // ingredient list the Product constructor gives.
        Product p = new Product();
        p.setGuid(id);
        p.setName(name);
        p.setPrice(price);
        p.setQuantity(quantity);
        return p;
    }

    /** The app's start with a filled cart: it switches to the Cart tab by itself; waits for the user's address. */
    static MainActivity openCart(String waitFor) {
        // The cart is filled before MainActivity is built, so the activity already finds products
        // when it starts.
        fillCart();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // waitFor is either the signed-in user's address line or the cad_address prompt when the
        // user has no address.
        await(() -> texts(main.findViewById(R.id.content)).contains(waitFor));
        idle();
        return main;
    }

    static String text(View root, int id) {
        // Non-breaking spaces become plain spaces, so assertions can write amounts as "R$ 40,90"
        // even when the currency format puts a non-breaking space after the symbol.
        return ((TextView) root.findViewById(id)).getText().toString().replace('\u00A0', ' ');
    }

    /** Lets animations end and ButterKnife accept the next click (it takes one click per main-loop turn). */
    static void idle() {
        // Advancing the main looper's clock by a second runs every message that falls due in that
        // time, delayed ones included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static void click(View view) {
        // performClick calls the listener directly; tap below is the variant that respects a
        // disabled view.
        view.performClick();
        idle();
    }

    /** A finger's tap, which a disabled view does not take. */
    private static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        // Down and up share downTime t, and the up follows 50 ms later at the same point (1, 1),
        // so the view reads them as one short press.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    static Intent next(Activity activity) {
        Intent[] next = new Intent[1];
        // The one-cell array lets the lambda hand back the intent it polled. Each
        // getNextStartedActivity call consumes the start it returns, so a later call sees only
        // newer starts.
        await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    static String dialogMessage() {
        // Returns null when no dialog exists or the latest one is no longer showing, so an await
        // on it keeps polling until the expected message appears.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing()
                ? ((TextView) dialog.findViewById(android.R.id.message)).getText().toString() : null;
    }

    @Test
    public void cartShowsLinesAddressFeeAndGoesToPayment() throws Exception {
        standIn.signIn("ana@example.com", "Rua das Flores", "10", "Kobrasol", "São José", "SC", "88101-000");
        MainActivity main = openCart("Rua das Flores, 10");
        View cart = main.findViewById(R.id.content);
        assertTrue(texts(cart).containsAll(List.of("X-Salada", "Guaraná lata", "Kobrasol", "São José - SC")));
        // The assertion fails if any part of the 24.90 + 4.00 + 2 × 6.00 = 40.90 items total is
        // missing.
        assertEquals("R$ 40,90", text(cart, R.id.total_items)); // 24,90 + 4,00 bacon + 2 x 6,00

        click(cart.findViewById(R.id.bt_continue)); // the first tap opens the summary and asks the fee
        // The fee arrives asynchronously, so the test waits for it; the total is then 40.90 + 7.50
        // = 48.40.
        await(() -> text(cart, R.id.delivery_tax).equals("R$ 7,50"));
        assertEquals("R$ 48,40", text(cart, R.id.text_total));

        RecyclerView lines = cart.findViewById(R.id.recycler_view);
        // The test does not rely on row order: it picks row 0 when that row shows Guaraná lata,
        // else row 1.
        View guarana = lines.getChildAt(texts(lines.getChildAt(0)).contains("Guaraná lata") ? 0 : 1);
        click(guarana.findViewById(R.id.bt_remove));
        click(guarana.findViewById(R.id.bt_remove2));
        click(guarana.findViewById(R.id.bt_remove2)); // a second tap on the row already gone
        // With Guaraná removed, the items total is 40.90 − 12.00 = 28.90, the total is 28.90 +
        // 7.50 = 36.40, and only X-Salada is left in the cart.
        assertEquals("R$ 28,90", text(cart, R.id.total_items));
        assertEquals("R$ 36,40", text(cart, R.id.text_total));
        assertEquals(1, CartRepository.get().getCartProducts().getValue().size());

        // With the restaurant closed, the continue click shows the close_restaurant message and
        // does not move on.
        standIn.api.setOpen(false, "Fechado");
        click(cart.findViewById(R.id.bt_continue));
        await(() -> main.getString(R.string.close_restaurant).equals(dialogMessage()));
        ShadowDialog.getLatestDialog().dismiss();

        standIn.api.setOpen(true, "Aberto");
        // tap is used rather than click because a tap, like a user's finger, is refused by a
        // disabled button.
        synchronized (standIn.api) { // the stand-in answers neither tap until both are made
            tap(cart.findViewById(R.id.bt_continue));
            tap(cart.findViewById(R.id.bt_continue));
        }
        Intent payment = next(main);
        assertEquals(PaymentActivity.class.getName(), payment.getComponent().getClassName());
        // Half a second of real sleeps, with the looper run after each, lets a late answer to the
        // second tap arrive before the test checks that no second activity start was recorded.
        for (int i = 0; i < 5; i++) {
            Thread.sleep(100);
            idle();
        }
        assertNull(shadowOf(main).getNextStartedActivity()); // one payment screen for one order
        SendOrder order = (SendOrder) payment.getSerializableExtra("sendOrder");
        assertEquals("X-Salada", order.getItems().get(0).getName());
        // The item's final price is 24.90 + 4.00 Bacon = 28.90.
        assertEquals(28.9f, order.getItems().get(0).getFinalPrice(), 0.001);
        assertEquals(7.5f, order.getShipment(), 0.001);
    }

    @Test
    public void addressOutsideTheDeliveryAreaGetsNoFeeAndNoContinue() throws Exception {
        String token = standIn.signIn("ana@example.com", "Rua das Flores", "10", "Kobrasol", "São José", "SC", "88101-000");
        // The Biguaçu address is added with main false, so the cart still opens on the Kobrasol
        // address and offers Biguaçu as the second choice.
        standIn.call("addresses/", token, new JSONObject().put("street", "Rua do Porto").put("number", "5")
                .put("district", "Centro").put("city", "Biguaçu").put("uf", "SC").put("cep", "88160-000")
                .put("complement", "").put("main", false).toString());
        MainActivity main = openCart("Rua das Flores, 10");
        View cart = main.findViewById(R.id.content);

        click(cart.findViewById(R.id.bt_changeAdress));
        // The address dialog lives in the child fragment manager of the fragment in R.id.content,
        // under AdressDialogFragment.TAG.
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentById(R.id.content)
                .getChildFragmentManager().findFragmentByTag(AdressDialogFragment.TAG);
        RecyclerView addresses = dialog.getView().findViewById(R.id.recycler_view);
        assertEquals(2, addresses.getChildCount());
        // Row 1 is the Rua do Porto address; confirming it makes that the cart's address.
        click(addresses.getChildAt(1));
        click(dialog.getView().findViewById(R.id.button_confirm));

        assertEquals("Rua do Porto, 5", text(cart, R.id.text_address));
        await(() -> "Ainda não entregamos em Biguaçu - SC".equals(dialogMessage()));
        // Without a fee the total stays at the 40.90 items total, and the continue button is
        // disabled.
        assertEquals("R$ 0,00", text(cart, R.id.delivery_tax));
        assertEquals("R$ 40,90", text(cart, R.id.text_total));
        assertFalse(cart.findViewById(R.id.bt_continue).isEnabled());
    }

    @Test
    public void firstAddressIsAddedFromTheCart() throws Exception {
        // Signing in with only an email leaves the user without an address, so the cart shows the
        // cad_address prompt and hides view_address.
        String token = standIn.signIn("ana@example.com");
        MainActivity main = openCart(RuntimeEnvironment.getApplication().getString(R.string.cad_address));
        View cart = main.findViewById(R.id.content);
        assertEquals(View.GONE, cart.findViewById(R.id.view_address).getVisibility());

        click(cart.findViewById(R.id.bt_changeAdress));
        // The address form is started for a result and is told through isFirstAdress that this is
        // the first address.
        Intent form = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(AddressActivity.class.getName(), form.getComponent().getClassName());
        assertTrue(form.getBooleanExtra("isFirstAdress", false));

        // The result intent is null, so the cart can only learn the new address by reading it back
        // from the API; that is why the test saves it there first.
        standIn.call("addresses/", token, new JSONObject().put("street", "Rua das Flores").put("number", "10")
                .put("district", "Kobrasol").put("city", "São José").put("uf", "SC").put("cep", "88101-000")
                .put("complement", "").put("main", true).toString()); // as the address form saves it
        shadowOf(main).receiveResult(form, Activity.RESULT_OK, null);
        await(() -> texts(cart).contains("Rua das Flores, 10"));
        assertEquals(main.getString(R.string.change_address), text(cart, R.id.text_changeAdress));
    }

    @Test
    public void swipeUpOpensTheSummaryAndCloseFoldsIt() throws Exception {
        standIn.signIn("ana@example.com", "Rua das Flores", "10", "Kobrasol", "São José", "SC", "88101-000");
        MainActivity main = openCart("Rua das Flores, 10");
        View cart = main.findViewById(R.id.content);
        View summary = cart.findViewById(R.id.viewExpand);
        // The summary starts folded at height 0.
        assertEquals(0, summary.getHeight());

        View handle = cart.findViewById(R.id.view_tax);
        long t = SystemClock.uptimeMillis();
        // A drag on view_tax from y 400 up to y 100 within 20 ms. Each row holds the action, a
        // time offset and y, and x stays at 100.
        for (int[] e : new int[][] {{MotionEvent.ACTION_DOWN, 0, 400}, {MotionEvent.ACTION_MOVE, 10, 250},
                {MotionEvent.ACTION_UP, 20, 100}}) {
            handle.dispatchTouchEvent(MotionEvent.obtain(t, t + e[1], e[0], 100, e[2], 0));
        }
        idle();
        // After the looper has run, the summary stands open and the button offers finish_order.
        assertEquals(492, summary.getHeight());
        assertEquals(main.getString(R.string.finish_order), text(cart, R.id.text_bt_continue));

        // Clicking view_close folds the summary back to 0 and restores the continue_order label.
        click(cart.findViewById(R.id.view_close));
        assertEquals(0, summary.getHeight());
        assertEquals(main.getString(R.string.continue_order), text(cart, R.id.text_bt_continue));
    }
}
