/*
 * Drives the Orders tab against the StandIn rule's API. Helpers sign in, place orders through the
 * same endpoint and Gson JSON the app uses, and set order statuses. openOrders then opens the tab
 * and waits for an expected row count. The token, activity and list fields are shared, so a test
 * must sign in before place and call openOrders before any row helper. The tests cover status
 * names, colours and buttons, refresh, confirmed removal with its badges, and redo filling the
 * cart from the current menu. The h2000dp qualifier gives a screen tall enough that every row is
 * laid out and findable by position.
 */
package net.zalbeto.android.neanderthal.orders;

import static net.zalbeto.android.neanderthal.StandIn.await;
import static net.zalbeto.android.neanderthal.StandIn.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import net.zalbeto.android.neanderthal.R;
import net.zalbeto.android.neanderthal.StandIn;
import net.zalbeto.android.neanderthal.model.Ingredient;
import net.zalbeto.android.neanderthal.model.IngredientSection;
import net.zalbeto.android.neanderthal.model.ItemAdd;
import net.zalbeto.android.neanderthal.model.Product;
import net.zalbeto.android.neanderthal.model.SendOrder;
import net.zalbeto.android.neanderthal.model.SendOrderItems;
import net.zalbeto.android.neanderthal.repository.CartRepository;
import net.zalbeto.android.neanderthal.view.MainActivity;
import net.zalbeto.android.neanderthal.view.cart.CartFragment;
import net.zalbeto.android.neanderthal.view.orders.OrdersFragment;

import org.json.JSONObject;
import valnozo.doctorbrewer.enuns.EnumOrderStatus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** The Orders tab lists, refreshes, removes and redoes the signed-in user's orders. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class OrdersFragmentTest {

    @Rule
    public StandIn standIn = new StandIn();

    /**
     * Set by signIn and sent with every place call, so it must be set before place runs.
     */
    private String token;
    private MainActivity activity;
    /**
     * Set by openOrders and read by every row helper.
     */
    private RecyclerView list;

    @Test
    public void listsOrdersNewestFirstWithDatesStatusItemsAndPrices() throws Exception {
        // The delivered order's JSON is kept so its server date can be compared with the row's
        // text.
        JSONObject delivered = threeOrders();

        openOrders(3);

        // Rows run newest first, so order 3 (pending) is at the top. Remove shows only for
        // canceled and delivered orders, and redo only for the delivered one.
        assertRow(0, "Pendente", R.color.dark3, false, false);
        assertRow(1, "Cancelado", R.color.dark3, true, false);
        assertRow(2, "Entregue", R.color.colorFourth, true, true);
        List<String> shown = texts(row(2));
        String date = delivered.getString("date");
        // The expected text is built from the server date by position: characters 8–10 give the
        // day, 5–7 the month, 0–4 the year and 11–16 the hour and minutes.
        assertEquals(date.substring(8, 10) + "/" + date.substring(5, 7) + "/" + date.substring(0, 4) + " "
                + date.substring(11, 16), shown.get(0));
        // No-break spaces are swapped for plain ones, so the check passes whichever space the
        // currency format uses. The total is the 60,80 line plus the 5,00 shipment.
        assertEquals("R$ 65,80", shown.get(1).replace('\u00A0', ' '));
        assertTrue(shown.containsAll(List.of("Entregue", "2x", "X-Salada", "R$ 60,80")));
        assertTrue(((TextView) row(2).findViewById(R.id.text_date)).getText().toString()
                .matches("\\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d"));
        assertTrue(texts(row(0)).containsAll(List.of("1x", "Burger Vegetariano", "R$ 27,50")));
        // A pending order's row hides its date.
        assertEquals(View.GONE, row(0).findViewById(R.id.text_date).getVisibility());
    }

    @Test
    public void pullToRefreshReloads() throws Exception {
        threeOrders();
        openOrders(3);
        // The fourth order is placed after the list is shown, so only a refresh can bring it in.
        place(line("21", "Guaraná lata", 3, ""));

        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipe);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();

        awaitRows(4);
        // The new order is the newest, so it tops the list: 3 × 6,00 is R$ 18,00.
        assertTrue(texts(row(0)).containsAll(List.of("3x", "Guaraná lata", "R$ 18,00")));
        // The spinner is off again once the reload has finished.
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void removesDeliveredOrderOnStandInAndFromListAndCount() throws Exception {
        threeOrders();
        openOrders(3);

        // The first tap only reveals a second confirm button; the delete is sent when that button
        // is tapped.
        row(2).findViewById(R.id.bt_remove).performClick();
        View confirm = row(2).findViewById(R.id.bt_remove2);
        assertEquals(View.VISIBLE, confirm.getVisibility());
        confirm.performClick();

        // MainActivity's badge follows the list and refreshes the tab from the server
        awaitRows(2);
        assertFalse(texts(list).contains("Entregue"));
        TextView badge = activity.findViewById(R.id.text_orders_item);
        assertEquals(View.VISIBLE, badge.getVisibility());
        // Two orders are left after the delete.
        assertEquals("2", badge.getText().toString());

        activity.findViewById(R.id.button_profile).performClick();
        // The profile tab reads its own orders count, which also becomes 2 after the delete.
        await(() -> "2".equals(((TextView) activity.findViewById(R.id.tv_orders_count)).getText().toString()));
    }

    @Test
    public void redoFillsCartWithItemsComplementsAndObservationThenOpensCart() throws Exception {
        threeOrders();
        openOrders(3);

        row(2).findViewById(R.id.button_remake).performClick();
        await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.content) instanceof CartFragment);
        assertTrue(activity.findViewById(R.id.button_cart).isSelected());
        // The badge counts one cart line, even though its quantity is 2.
        assertEquals("1", ((TextView) activity.findViewById(R.id.text_cart_item)).getText().toString());
        // Nothing changed on the menu, so redo shows no dialog.
        assertNull(ShadowDialog.getLatestDialog());
        Product salada = CartRepository.get().getCartProducts().getValue().get(0);
        assertEquals("X-Salada", salada.getName());
        assertEquals(2, salada.getQuantity());
        assertEquals("sem tomate", salada.getObservationOrder());
        assertEquals(24.9f, salada.getPrice(), 0.001);
        // Complements 1001 and 1005 come back as Bacon and Australiano, one each.
        assertEquals("Bacon=1 Australiano=1", chosen(salada));
    }

    /** Status → name and colour for the orders on their way; only finished ones can go or be redone. */
    @Test
    public void ordersOnTheirWayShowNameAndColourWithoutRemoveOrRedo() throws Exception {
        token = standIn.signIn("ana@example.com", "Rua A", "10", "Centro", "Florianópolis", "SC", "88000-000");
        // The loop places three orders and gives them statuses 2, 3 and 4 in turn, so the newest,
        // at row 0, has status 4.
        for (int status = 2; status <= 4; status++) {
            standIn.api.setOrderStatus(place(line("21", "Guaraná lata", 1, "")).getString("id"), status);
        }

        openOrders(3);

        assertRow(0, "Saiu para entrega", R.color.colorTertiary, false, false);
        assertRow(1, "Em preparo", R.color.colorTertiary, false, false);
        assertRow(2, "Aguardando confirmação", R.color.colorTertiary, false, false);
        // The NONE status uses the same colour as a pending row.
        assertEquals(ContextCompat.getColor(activity, R.color.dark3),
                ContextCompat.getColor(activity, EnumOrderStatus.NONE.getColor()));
    }

    /** Redo takes today's menu: a new price (the promotion's for a sale item), a removed item left out and told. */
    @Test
    public void redoTakesTodaysMenuPricesAndTellsChanges() throws Exception {
        token = standIn.signIn("ana@example.com", "Rua A", "10", "Centro", "Florianópolis", "SC", "88000-000");
        // X-Salada has only Bacon (1001), and the combo carries an observation.
        String id = place(line("11", "X-Salada", 1, "", "1001"), line("21", "Guaraná lata", 1, ""),
                line("31", "Combo X-Salada + Guaraná", 1, "bem passado")).getString("id");
        // Status 5 (delivered) makes redo available.
        standIn.api.setOrderStatus(id, 5);
        standIn.api.setItemPrice("11", 26.9);
        standIn.api.setItemPrice("31", 30.0);
        // The Guaraná is taken off the menu, so redo must leave it out and name it.
        standIn.api.removeItem("21");
        openOrders(1);

        row(0).findViewById(R.id.button_remake).performClick();

        await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.content) instanceof CartFragment);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog names the removed items first, then the ones whose price changed.
        assertEquals("Não estão mais no cardápio: Guaraná lata. Mudaram de preço: X-Salada, Combo X-Salada + Guaraná.",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        List<Product> cart = CartRepository.get().getCartProducts().getValue();
        // Only two lines remain because the removed Guaraná is dropped; the combo comes first in
        // the cart.
        assertEquals(2, cart.size());
        assertEquals("Combo X-Salada + Guaraná", cart.get(0).getName());
        assertEquals(30.0f, cart.get(0).getPrice(), 0.001);
        assertEquals("X-Salada", cart.get(1).getName());
        assertEquals(26.9f, cart.get(1).getPrice(), 0.001);
        // X-Salada keeps only the complement it was ordered with.
        assertEquals("Bacon=1", chosen(cart.get(1)));
    }

    @Test
    public void removeRefusedForPendingOrderKeepsIt() throws Exception {
        threeOrders();
        openOrders(3);
        standIn.api.setOrderStatus("1", 1); // the restaurant moves it back before the user removes it

        // These two taps are the same remove-and-confirm sequence as in the delete test.
        row(2).findViewById(R.id.bt_remove).performClick();
        row(2).findViewById(R.id.bt_remove2).performClick();

        await(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("Só é possível remover pedidos entregues ou cancelados",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        // The refused order stays in the list.
        assertEquals(3, list.getAdapter().getItemCount());
    }

    /** Signs in and places three orders: 1 delivered, 2 canceled, 3 pending; answers the delivered one. */
    private JSONObject threeOrders() throws Exception {
        // The account gets one address, which becomes address id "1" used by place.
        token = standIn.signIn("ana@example.com", "Rua A", "10", "Centro", "Florianópolis", "SC", "88000-000");
        // Two X-Saladas with Bacon and Australiano; this is the order that ends up delivered.
        JSONObject delivered = place(line("11", "X-Salada", 2, "sem tomate", "1001", "1005"));
        place(line("21", "Guaraná lata", 1, ""));
        place(line("13", "Burger Vegetariano", 1, ""));
        // Orders are numbered "1", "2", "3" in the order they were placed; status 5 is delivered,
        // 6 is canceled, and order 3 stays pending.
        standIn.api.setOrderStatus("1", 5);
        standIn.api.setOrderStatus("2", 6);
        return delivered;
    }

    /** Places an order as the app sends it (SendOrder through Gson) to the account's address. */
    private JSONObject place(SendOrderItems... lines) throws Exception {
        SendOrder order = new SendOrder();
        order.getItems().addAll(List.of(lines));
        order.setAddressId("1"); // the stand-in numbers addresses from 1
        // The 5.00 shipment is part of every order's total, as in 60,80 + 5,00 = 65,80.
        order.setShipment(5f);
        // Returns the response's "order" object, whose "id" tests pass to setOrderStatus.
        return new JSONObject(standIn.call("restaurants/1/orders", token, new Gson().toJson(order)))
                .getJSONObject("order");
    }

    /**
     * Each complement id is added with quantity 1.
     */
    private static SendOrderItems line(String itemId, String name, int quantity, String observation, String... adds) {
        SendOrderItems line = new SendOrderItems();
        line.setItemId(itemId);
        line.setName(name);
        line.setQuantity(quantity);
        line.setObservation(observation);
        for (String id : adds) {
            ItemAdd add = new ItemAdd();
            add.setId(id);
            add.setQuantity(1);
            line.getItemAddList().add(add);
        }
        return line;
    }

    private void openOrders(int rows) {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.button_orders).performClick();
        // The click swaps the content fragment, so the test waits until OrdersFragment is in
        // place.
        await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.content) instanceof OrdersFragment);
        list = activity.findViewById(R.id.recycler_view);
        awaitRows(rows);
    }

    private void awaitRows(int rows) {
        // Passes only when the list is visible, has an adapter, holds exactly rows items, and has
        // bound the last one. A non-null holder means that row has been laid out.
        await(() -> list.getVisibility() == View.VISIBLE && list.getAdapter() != null
                && list.getAdapter().getItemCount() == rows && list.findViewHolderForAdapterPosition(rows - 1) != null);
    }

    private View row(int position) {
        // Returns null for a row that is not laid out; awaitRows makes sure the rows the tests
        // read have a holder.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private void assertRow(int position, String status, int colour, boolean remove, boolean redo) {
        TextView name = row(position).findViewById(R.id.text_name);
        assertEquals(status, name.getText().toString());
        // Both sides are resolved colour ints, so a resource that resolves to the same colour also
        // passes.
        assertEquals(ContextCompat.getColor(activity, colour), name.getCurrentTextColor());
        // GONE and INVISIBLE both count as hidden here.
        assertEquals(remove, row(position).findViewById(R.id.bt_remove).getVisibility() == View.VISIBLE);
        assertEquals(redo, row(position).findViewById(R.id.button_remake).getVisibility() == View.VISIBLE);
    }

    /** The complement options picked for a cart product, "title=quantity" joined by spaces. */
    private static String chosen(Product product) {
        // Only options with a quantity above 0 are kept, in section then option order, as in
        // "Bacon=1 Australiano=1".
        List<String> picked = new ArrayList<>();
        for (IngredientSection section : product.getIngredients()) {
            for (Ingredient ingredient : section.getIngredient()) {
                if (ingredient.getQuantity() > 0) picked.add(ingredient.getName() + "=" + ingredient.getQuantity());
            }
        }
        return String.join(" ", picked);
    }
}
