/*
 * Takes a filled cart through the payment screen to a placed order, for a card paid in the app,
 * cash on delivery with change, and a card brand on delivery; one test checks the expiry date mask
 * on its own. pay() signs in, opens the cart with CartTest.openCart, clicks continue twice, builds
 * PaymentActivity from the started intent, recreates it and picks a way to pay. The tests then
 * fill fields and save. placed() follows the finish intent into PaymentFinishActivity, checks the
 * summary and the emptied cart, and reads the order back from the API, returning its payment
 * object for the assertions that depend on the method. token and main are set in pay and used by
 * placed and orders, so pay must run first.
 */
package net.zalbeto.android.neanderthal.cart;

import static net.zalbeto.android.neanderthal.StandIn.await;
import static net.zalbeto.android.neanderthal.StandIn.texts;
import static net.zalbeto.android.neanderthal.cart.CartTest.click;
import static net.zalbeto.android.neanderthal.cart.CartTest.dialogMessage;
import static net.zalbeto.android.neanderthal.cart.CartTest.next;
import static net.zalbeto.android.neanderthal.cart.CartTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import net.zalbeto.android.neanderthal.R;
import net.zalbeto.android.neanderthal.StandIn;
import net.zalbeto.android.neanderthal.repository.CartRepository;
import net.zalbeto.android.neanderthal.util.Mask;
import net.zalbeto.android.neanderthal.view.MainActivity;
import net.zalbeto.android.neanderthal.view.payment.PaymentActivity;
import net.zalbeto.android.neanderthal.view.payment.PaymentFinishActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Pay by card in the app or on delivery (cash with change, card brand); summary; cart cleared. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xxhdpi")
public class PaymentTest {

    @Rule
    public StandIn standIn = new StandIn();

    /**
     * token authorizes the orders query; main is kept so that placed can check its orders badge
     * and Orders button.
     */
    private String token;
    private PaymentActivity payment;
    private MainActivity main;

    /** From the Cart tab, as a user goes: the first tap asks the fee, the second opens payment; then a way to pay. */
    private void pay(int way) throws Exception {
        token = standIn.signIn("ana@example.com", "Rua das Flores", "10", "Kobrasol", "São José", "SC", "88101-000");
        main = CartTest.openCart("Rua das Flores, 10");
        View cart = main.findViewById(R.id.content);
        click(cart.findViewById(R.id.bt_continue));
        // The second click waits until the 7.50 fee has been shown; the payment screen then totals
        // 40.90 items plus this fee.
        await(() -> text(cart, R.id.delivery_tax).equals("R$ 7,50"));
        click(cart.findViewById(R.id.bt_continue));
        // next(main) returns the PaymentActivity intent, with its sendOrder extra, and a real
        // activity controller is built on it.
        ActivityController<PaymentActivity> screen = Robolectric.buildActivity(PaymentActivity.class, next(main)).setup();
        screen.recreate(); // e.g. turned: the restored choice is the only one shown
        payment = screen.get();
        assertEquals(1, payment.getSupportFragmentManager().getFragments().size());
        // way is the view id of a payment option; bt_save confirms the choice before each test
        // goes on.
        click(payment.findViewById(way));
        click(payment.findViewById(R.id.bt_save));
    }

    @Test
    public void cardInAppNeedsEveryFieldThenPlacesOrder() throws Exception {
        pay(R.id.view_pay_with_card);
        // Items 40.90, plus the 7.50 fee, give 48.40.
        assertEquals("R$ 40,90", text(payment.getWindow().getDecorView(), R.id.delivery_items));
        assertEquals("R$ 48,40", text(payment.getWindow().getDecorView(), R.id.text_total));
        // With every field empty, continuing marks each of the six inputs with field_requeres, and
        // the API holds no order.
        click(payment.findViewById(R.id.bt_continue));
        for (int id : new int[] {R.id.edit_card_name, R.id.edit_card_number, R.id.edit_expire_date,
                R.id.edit_cvv, R.id.edit_cpf, R.id.edit_phone}) {
            assertEquals(payment.getString(R.string.field_requeres), ((EditText) payment.findViewById(id)).getError());
        }
        assertEquals(0, orders().size());

        type(R.id.edit_card_name, "ANA SOUZA");
        type(R.id.edit_card_number, "4111111111111111");
        // The expiry date is typed without a slash; the date mask inserts it.
        type(R.id.edit_expire_date, "1230");
        type(R.id.edit_cvv, "123");
        type(R.id.edit_cpf, "12345678909");
        type(R.id.edit_phone, "48999999999");
        assertEquals("(48) 99999-9999", text(payment.getWindow().getDecorView(), R.id.edit_phone));
        click(payment.findViewById(R.id.bt_continue));

        // placed() checks the whole order first; method is then read from the returned payment
        // object.
        assertEquals("inappCard", placed().get("method").getAsString());
    }

    @Test
    public void cashOnDeliveryWithChange() throws Exception {
        pay(R.id.view_pay_on_delivery);
        click(payment.findViewById(R.id.view_pay_with_money));
        // Digits are read as cents, so "5000" shows as 50,00.
        type(R.id.edit_price, "5000");
        assertEquals("50,00", text(payment.getWindow().getDecorView(), R.id.edit_price));
        type(R.id.edit_price, "1.234,56"); // pasted with a thousands dot, which the field keeps
        assertEquals("1.234,56", text(payment.getWindow().getDecorView(), R.id.edit_price));
        click(payment.findViewById(R.id.bt_save));

        JsonObject paid = placed();
        assertEquals("cash", paid.get("method").getAsString());
        // "1.234,56" uses a dot for thousands and a comma for decimals, so the order carries
        // 1234.56.
        assertEquals(1234.56, paid.get("changeFor").getAsDouble(), 0.001);
    }

    @Test
    public void cardBrandOnDelivery() throws Exception {
        pay(R.id.view_pay_on_delivery);
        click(payment.findViewById(R.id.bt_save)); // nothing chosen yet
        // Saving with no option chosen shows the select_payment message.
        assertEquals(payment.getString(R.string.select_payment), dialogMessage());

        RecyclerView brands = payment.findViewById(R.id.recycler_view);
        click(brands.getChildAt(1)); // CardBrand.getBrands(): visa 4, master 3, ...
        click(payment.findViewById(R.id.bt_save));

        JsonObject paid = placed();
        assertEquals("creditCard", paid.get("method").getAsString());
        assertEquals("3", paid.get("brand").getAsString());
    }

    @Test
    public void expiryDateIsMaskedAsMonthSlashYear() {
        EditText date = new EditText(RuntimeEnvironment.getApplication());
        date.addTextChangedListener(Mask.insertDateExpire(date));
        String[][] typed = {{"1", "1"}, {"12", "12"}, {"123", "12/3"}, {"12/34", "12/34"}, {"123456", "12/34"},
                {"12/", "12"}, {"1a2b3", "12/3"}};
        for (String[] t : typed) {
            // setText replaces the whole text, so each case starts from what it types.
            date.setText(t[0]);
            // The typed text serves as the assertion message, so a failure names its case.
            assertEquals(t[0], t[1], date.getText().toString());
        }
    }

    private void type(int id, String value) {
        ((EditText) payment.findViewById(id)).setText(value);
    }

    /** The summary screen the app opens, the emptied cart, and the order the stand-in now holds (its payment). */
    private JsonObject placed() throws Exception {
        Intent finish = next(payment);
        assertEquals(PaymentFinishActivity.class.getName(), finish.getComponent().getClassName());
        // Placing the order starts PaymentFinishActivity and finishes the payment screen.
        assertTrue(payment.isFinishing());
        View summary = Robolectric.buildActivity(PaymentFinishActivity.class, finish).setup().get()
                .getWindow().getDecorView();
        // The line amounts are worked out this way: X-Salada 24.90 + 4.00 Bacon = 28.90, and two
        // Guaraná at 6.00 = 12.00.
        assertTrue(texts(summary).containsAll(List.of("Rua das Flores, 10", "Kobrasol", "São José - SC",
                "40 - 60 min", "1x", "X-Salada", "R$ 28,90", "2x", "Guaraná lata", "R$ 12,00")));
        assertEquals("R$ 40,90", text(summary, R.id.prod_value));
        assertEquals("R$ 7,50", text(summary, R.id.delivery_tax));
        assertEquals("R$ 48,40", text(summary, R.id.text_total));
        // The cart list is emptied but not set to null.
        assertTrue(CartRepository.get().getCartProducts().getValue().isEmpty());

        List<JsonObject> orders = orders();
        assertEquals(1, orders.size());
        // The order's finalPrice is 40.90 + 7.50 = 48.40.
        assertEquals(48.4, orders.get(0).get("finalPrice").getAsDouble(), 0.001);
        // the summary hands the orders on: MainActivity's badge counts them and opens the Orders tab
        TextView badge = main.findViewById(R.id.text_orders_item);
        // The badge updates asynchronously, so the test waits until it is visible.
        await(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("1", badge.getText().toString());
        assertTrue(main.findViewById(R.id.button_orders).isSelected());
        return orders.get(0).getAsJsonObject("payment");
    }

    private List<JsonObject> orders() throws Exception {
        List<JsonObject> out = new ArrayList<>();
        // Reads the "orders" array from the response of the token's orders query and keeps each
        // element as an object.
        JsonParser.parseString(standIn.get("orders", token)).getAsJsonObject().getAsJsonArray("orders")
                .forEach(o -> out.add(o.getAsJsonObject()));
        return out;
    }
}
