/*
 * Orders menu items through ItemOrderActivity and checks what ends up in CartRepository:
 * complement counts, the observation text with its meat point, per-section limits, the merging of
 * equal lines, the replacing of an edited line, and a highlighted product with a single add-on
 * section. Each test starts from the Menu that openMenu loads, taps a product by its shown name,
 * and builds the started ItemOrderActivity from a parcelled copy of the intent. Ingredient rows
 * are found by name inside ingredient_sections; plus and quantity act on the views of that row.
 * choices() flattens a cart line into name=count pairs in section order for short comparisons.
 */
package net.zalbeto.android.neanderthal.item_order;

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
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.zalbeto.android.neanderthal.R;
import net.zalbeto.android.neanderthal.StandIn;
import net.zalbeto.android.neanderthal.enums.EnumMeatPoint;
import net.zalbeto.android.neanderthal.model.Ingredient;
import net.zalbeto.android.neanderthal.model.IngredientSection;
import net.zalbeto.android.neanderthal.model.Product;
import net.zalbeto.android.neanderthal.repository.CartRepository;
import net.zalbeto.android.neanderthal.view.MainActivity;
import net.zalbeto.android.neanderthal.view.item_order.ItemOrderActivity;
import net.zalbeto.android.neanderthal.view.item_order.ObservationActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Order an item with complements, observation and meat point; equal lines merge, edits replace. */
@RunWith(RobolectricTestRunner.class)
public class ItemOrderTest {

    @Rule
    public StandIn standIn = new StandIn();

    /**
     * main stays open for the whole test; every product tap and every started item screen goes
     * through it.
     */
    private MainActivity main;

    @Before
    public void openMenu() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The menu rows arrive asynchronously, so each test waits until both products it uses are
        // shown.
        await(() -> texts(main.findViewById(R.id.content)).contains("X-Salada")
                && texts(main.findViewById(R.id.content)).contains("Smash Duplo"));
    }

    @Test
    public void xSaladaWithExtrasObservationAndMeatPointGoesToCart() {
        ItemOrderActivity item = fromMenu("X-Salada");
        plus(item, "Bacon", 1);
        plus(item, "Queijo extra", 1);
        plus(item, "Brioche", 1);

        item.findViewById(R.id.bt_observation).performClick();
        // The observation screen is built from the very request the item screen started, and its
        // result is handed back through receiveResult.
        Intent request = shadowOf(item).getNextStartedActivityForResult().intent;
        ObservationActivity observation = Robolectric.buildActivity(ObservationActivity.class, request).setup().get();
        ((EditText) observation.findViewById(R.id.observation)).setText("sem cebola");
        // imgPonintHalf picks the meat point that the item screen shows as "Ao Ponto" and that the
        // cart line stores as EnumMeatPoint.POINT.
        observation.findViewById(R.id.imgPonintHalf).performClick();
        observation.findViewById(R.id.confirm).performClick();
        assertTrue(observation.isFinishing());
        shadowOf(item).receiveResult(request, shadowOf(observation).getResultCode(), shadowOf(observation).getResultIntent());
        // The item screen joins observation and meat point with a newline; the cart line keeps
        // them in separate fields.
        assertEquals("sem cebola\nAo Ponto", ((TextView) item.findViewById(R.id.text_observation)).getText().toString());

        item.findViewById(R.id.bt_add).performClick();
        assertTrue(item.isFinishing());
        List<Product> cart = cart();
        assertEquals(1, cart.size());
        Product line = cart.get(0);
        assertEquals("11", line.getGuid());
        assertEquals(1, line.getQuantity());
        assertEquals("sem cebola", line.getObservationOrder());
        assertEquals(EnumMeatPoint.POINT, line.getEnumMeatPoint());
        // All five ingredients are listed whether chosen or not, with 0 for the ones left out.
        assertEquals("Bacon=1 Queijo extra=1 Ovo=0 Brioche=1 Australiano=0", choices(line));
    }

    @Test
    public void sameChoicesMergeAndEditingALineReplacesIt() {
        ItemOrderActivity item = fromMenu("X-Salada");
        plus(item, "Bacon", 1);
        plus(item, "Brioche", 1);
        item.findViewById(R.id.bt_add).performClick();
        item = fromMenu("X-Salada");
        plus(item, "Bacon", 1);
        plus(item, "Brioche", 1);
        // bt_plus raises this second order to quantity 2, so the merged line holds 1 + 2 = 3.
        item.findViewById(R.id.bt_plus).performClick();
        item.findViewById(R.id.bt_add).performClick();
        assertEquals(1, cart().size());
        assertEquals(3, cart().get(0).getQuantity());

        item = fromMenu("X-Salada");
        plus(item, "Ovo", 1);
        plus(item, "Brioche", 1);
        item.findViewById(R.id.bt_add).performClick();
        // Choosing Ovo instead of Bacon makes a second line.
        assertEquals(2, cart().size());

        // the Bacon line, now second in the cart, tapped in the Cart tab
        Product bacon = cart().get(1);
        // open() parcels the intent, so the item screen edits a copy; the cart changes only when
        // bt_add is clicked.
        ItemOrderActivity.start(main, bacon, true);
        item = open(shadowOf(main).getNextStartedActivity());
        assertEquals("3", ((TextView) item.findViewById(R.id.text_quantity)).getText().toString());
        plus(item, "Bacon", 1);
        item.findViewById(R.id.bt_add).performClick();

        // The edited line shows Bacon=2 and keeps quantity 3, and no line with one Bacon remains,
        // so the edit replaced the line rather than adding one.
        assertEquals("Bacon=2 Queijo extra=0 Ovo=0 Brioche=1 Australiano=0", choices(cart().get(0)));
        assertEquals(3, cart().get(0).getQuantity());
        for (Product line : cart()) {
            assertFalse(choices(line).startsWith("Bacon=1 "));
        }
    }

    /** A plain line without sections, as a redo adds an item gone from the menu, keeps apart from the line with extras. */
    @Test
    public void plainLineOfTheSameProductDoesNotTakeTheExtrasLine() {
        ItemOrderActivity item = fromMenu("X-Salada");
        plus(item, "Bacon", 1);
        plus(item, "Brioche", 1);
        item.findViewById(R.id.bt_add).performClick();
        Product plain = new Product();
        // The plain line has the same guid as the line with extras but no ingredient sections.
        plain.setGuid("11");
        plain.setName("X-Salada");
        plain.setObservationOrder("");
        plain.setQuantity(1);
        CartRepository.get().addProducToCart(plain, false);

        assertEquals(2, cart().size());
        // The line with extras is still there, at index 1, with its choices intact.
        assertEquals("Bacon=1 Queijo extra=0 Ovo=0 Brioche=1 Australiano=0", choices(cart().get(1)));
    }

    @Test
    public void extrasStayWithinTheirComplementsMaximumAndMinimum() {
        ItemOrderActivity item = fromMenu("X-Salada");
        // Two clicks each: Bacon takes both, Ovo stops at 1, and a minus on Queijo extra at 0
        // leaves it at 0.
        plus(item, "Bacon", 2);
        plus(item, "Ovo", 2);
        row(item, "Queijo extra").findViewById(R.id.ingredient_minus).performClick();
        assertEquals("2", quantity(item, "Bacon"));
        assertEquals("1", quantity(item, "Ovo"));
        assertEquals("0", quantity(item, "Queijo extra"));

        item.findViewById(R.id.bt_add).performClick();
        // The add is refused with a dialog that names the Pão section and its minimum of 1; the
        // cart list is still null because nothing has been added yet.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Escolha ao menos 1 em Pão",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertFalse(item.isFinishing());
        assertNull(cart());

        // With Brioche chosen, a plus on Australiano is refused.
        plus(item, "Brioche", 1);
        plus(item, "Australiano", 1);
        assertEquals("0", quantity(item, "Australiano"));
        item.findViewById(R.id.bt_add).performClick();
        assertEquals("Bacon=2 Queijo extra=0 Ovo=1 Brioche=1 Australiano=0", choices(cart().get(0)));
    }

    @Test
    public void highlightShowsOneSectionPerComplementAndMergesWhenAddedTwice() {
        // Two rounds of the same choice on Smash Duplo must end as one line.
        for (int i = 0; i < 2; i++) {
            tap(main.findViewById(R.id.content), "Smash Duplo");
            ItemOrderActivity item = open(shadowOf(main).getNextStartedActivity());
            // The Adicionais heading appears only once on the screen.
            assertEquals(1, Collections.frequency(texts(item.findViewById(R.id.ingredient_sections)), "Adicionais"));
            plus(item, "Bacon", 1);
            item.findViewById(R.id.bt_add).performClick();
        }
        assertEquals(1, cart().size());
        Product line = cart().get(0);
        assertEquals(2, line.getQuantity());
        // The merged line has quantity 2 and one section, 501, whose ingredients keep the order
        // 1001, 1002, 1003.
        assertEquals(1, line.getIngredients().size());
        IngredientSection section = line.getIngredients().get(0);
        assertEquals("501", section.getGuid());
        List<String> guids = new ArrayList<>();
        for (Ingredient ingredient : section.getIngredient()) guids.add(ingredient.getGuid());
        assertEquals(List.of("1001", "1002", "1003"), guids);
    }

    private ItemOrderActivity fromMenu(String name) {
        tap(main.findViewById(R.id.content), name);
        return open(shadowOf(main).getNextStartedActivity());
    }

    /** The platform hands the started activity its own copy of the extras, as a parcel. */
    private static ItemOrderActivity open(Intent started) {
        assertEquals(ItemOrderActivity.class.getName(), started.getComponent().getClassName());
        Parcel parcel = Parcel.obtain();
        started.writeToParcel(parcel, 0);
        // The parcel is rewound before it is read, and recycled once the copy exists.
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return Robolectric.buildActivity(ItemOrderActivity.class, copy).setup().get();
    }

    /** Clicks the nearest clickable view around the shown text. */
    private static void tap(View root, String text) {
        View view = find(root, text);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
    }

    private static View find(View view, String text) {
        // Depth-first search in child order: the first exact match wins, and null comes back when
        // nothing matches.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static View row(Activity item, String name) {
        // An ingredient row is the direct parent of its name view; the row's plus, minus and
        // quantity views are looked up under it.
        return (View) find(item.findViewById(R.id.ingredient_sections), name).getParent();
    }

    private static void plus(Activity item, String name, int times) {
        // Clicks ingredient_plus the given number of times; the screen decides whether each click
        // is taken.
        for (int i = 0; i < times; i++) row(item, name).findViewById(R.id.ingredient_plus).performClick();
    }

    private static String quantity(Activity item, String name) {
        return ((TextView) row(item, name).findViewById(R.id.ingredient_quantity)).getText().toString();
    }

    private static List<Product> cart() {
        // Null until something has been added, as
        // extrasStayWithinTheirComplementsMaximumAndMinimum asserts.
        return CartRepository.get().getCartProducts().getValue();
    }

    private static String choices(Product line) {
        StringBuilder out = new StringBuilder();
        for (IngredientSection section : line.getIngredients()) {
            for (Ingredient ingredient : section.getIngredient()) {
                // Pairs are separated by single spaces, across sections in order; a line with no
                // sections gives an empty string.
                out.append(out.length() > 0 ? " " : "").append(ingredient.getName()).append('=').append(ingredient.getQuantity());
            }
        }
        return out.toString();
    }
}
