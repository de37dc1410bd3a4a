/*
 * Robolectric tests that drive the Menu tab against the StandIn rule's data, then check the rules
 * underneath it. openMenu builds MainActivity and waits for the highlight cards and category rows.
 * Each test then finds child fragments, clicks their views and follows the intents the activity
 * records. openGrid reads the activity field that openMenu sets, so openMenu must run first. Lists
 * are measured and laid out by hand before their rows are read, because a RecyclerView has no
 * child views until that happens. The last two tests check the data directly: menu items mapped to
 * products, and price splitting.
 */
package net.zalbeto.android.neanderthal.menu;

import static net.zalbeto.android.neanderthal.StandIn.await;
import static net.zalbeto.android.neanderthal.StandIn.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.zalbeto.android.neanderthal.R;
import net.zalbeto.android.neanderthal.StandIn;
import net.zalbeto.android.neanderthal.model.Ingredient;
import net.zalbeto.android.neanderthal.model.Product;
import net.zalbeto.android.neanderthal.model.ProductCategory;
import net.zalbeto.android.neanderthal.util.FormatHelper;
import net.zalbeto.android.neanderthal.view.MainActivity;
import net.zalbeto.android.neanderthal.view.item_order.ItemOrderActivity;
import net.zalbeto.android.neanderthal.view.menu.CategoryProductActivity;
import net.zalbeto.android.neanderthal.view.menu.HighlightProdutcFragment;
import net.zalbeto.android.neanderthal.view.menu.MenuCategoryFragment;
import net.zalbeto.android.neanderthal.view.menu.MenuFragment;
import net.zalbeto.android.neanderthal.viewmodel.MenuViewModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The menu tab, a category's grid, server search, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    /**
     * JUnit builds a new test-class instance for each test method, so every test gets its own rule
     * instance.
     */
    @Rule
    public StandIn standIn = new StandIn();

    /**
     * Null until openMenu runs; openGrid and the intent and colour checks all read it.
     */
    private MainActivity activity;

    /** The app opened on its Menu tab, once the stand-in's highlights and menu are shown. */
    private MenuFragment openMenu() {
        // setup() takes the activity through create, start, resume and visible, so the fragment in
        // R.id.content is attached and has a view.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MenuFragment menu = (MenuFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content);
        // One text comes from a highlight card and the other from the third category row, so both
        // lists are shown before any test reads children.
        await(() -> texts(menu.getView()).contains("Smash Duplo") && texts(menu.getView()).contains("Promoções"));
        return menu;
    }

    /**
     * Keeps the order the child fragment manager reports. The tests rely on that order for
     * indexes: row 0 is Hambúrgueres and row 2 is Promoções.
     */
    private static List<Fragment> children(MenuFragment menu, Class<?> type) {
        List<Fragment> out = new ArrayList<>();
        for (Fragment f : menu.getChildFragmentManager().getFragments()) if (type.isInstance(f)) out.add(f);
        return out;
    }

    /** Taps "see all" on the given category row and starts the grid with the intent the app sent. */
    private CategoryProductActivity openGrid(MenuFragment menu, int row) {
        // The row index follows children's order; an index past the end throws
        // IndexOutOfBoundsException.
        children(menu, MenuCategoryFragment.class).get(row).getView().findViewById(R.id.see_all).performClick();
        // getNextStartedActivity removes the recorded intent from the shadow, so a second call
        // returns the next one or null.
        Intent seeAll = shadowOf(activity).getNextStartedActivity();
        assertEquals(CategoryProductActivity.class.getName(), seeAll.getComponent().getClassName());
        return Robolectric.buildActivity(CategoryProductActivity.class, seeAll).setup().get();
    }

    /** Lays a list out so its rows exist, as a frame on screen would. */
    private static void layOut(View view) {
        // The width is exactly 1080 and the height is at most 1920, so the list takes its content
        // height. layout then gives it that size and the visible rows are bound as children 0, 1
        // and so on.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
    }

    private static int colorOf(Fragment row) {
        // Category rows show their name here; the text colour is what tells a sale row from an
        // ordinary one.
        return ((TextView) row.getView().findViewById(R.id.text_name)).getCurrentTextColor();
    }

    @Test
    public void menuTabShowsHighlightsAndCategories() {
        MenuFragment menu = openMenu();

        Fragment smash = children(menu, HighlightProdutcFragment.class).get(0);
        // Texts appear in view order: the name twice, then "R$", the whole part and the cents,
        // twice. For 34.9 the whole part is "34" and the cents are ",90".
        assertEquals(Arrays.asList("Smash Duplo", "Smash Duplo", "R$", "34", ",90", "R$", "34", ",90"),
                texts(smash.getView()));
        List<Fragment> rows = children(menu, MenuCategoryFragment.class);
        assertEquals("Hambúrgueres", texts(rows.get(0).getView()).get(0));
        assertEquals("Promoções", texts(rows.get(2).getView()).get(0));
        // The sale category (row 2) is drawn in colorTertiary and the first category is not. The
        // model test below checks that row 2 is also isSale.
        int tertiary = ContextCompat.getColor(activity, R.color.colorTertiary);
        assertEquals(tertiary, colorOf(rows.get(2)));
        assertNotEquals(tertiary, colorOf(rows.get(0)));

        // The Product itself travels as the serializable "PRODUCT" extra, so the test reads its
        // name back from the intent.
        smash.getView().findViewById(R.id.view_product).performClick();
        Intent order = shadowOf(activity).getNextStartedActivity();
        assertEquals(ItemOrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("Smash Duplo", ((Product) order.getSerializableExtra("PRODUCT")).getName());
    }

    @Test
    public void seeAllFiltersTheGridAndThePickOpensItemOrder() {
        MenuFragment menu = openMenu();
        CategoryProductActivity grid = openGrid(menu, 0);
        assertEquals("Hambúrgueres", ((TextView) grid.findViewById(R.id.title)).getText().toString());

        // The search button opens the filter field. Typing "ba" leaves only X-Bacon in
        // Hambúrgueres, and the await lets the count change after setText returns.
        grid.findViewById(R.id.search).performClick();
        ((TextView) grid.findViewById(R.id.searchView)).setText("ba");
        RecyclerView products = grid.findViewById(R.id.recycler_products);
        await(() -> products.getAdapter().getItemCount() == 1);
        layOut(products);
        assertEquals(Arrays.asList("X-Bacon", "R$ 29,90"), texts(products));
        // Picking a row finishes the grid rather than opening ItemOrderActivity from it; the pick
        // travels back as the activity result.
        products.getChildAt(0).performClick();
        assertTrue(grid.isFinishing());

        // The grid was built apart from MainActivity, so its result code and intent are handed
        // over with receiveResult. MainActivity answers by starting ItemOrderActivity.
        shadowOf(activity).receiveResult(grid.getIntent(), shadowOf(grid).getResultCode(), shadowOf(grid).getResultIntent());
        Intent order = shadowOf(activity).getNextStartedActivity();
        ItemOrderActivity itemOrder = Robolectric.buildActivity(ItemOrderActivity.class, order).setup().get();
        List<String> shown = texts(itemOrder.findViewById(android.R.id.content));
        // The whole text list is the failure message, so a miss shows everything on screen.
        // Adicionais and Bacon are X-Bacon's complement section and option.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("X-Bacon", "R$ 29,90", "Adicionais", "Bacon")));
    }

    @Test
    public void searchShowsTheServersMatchesAndATapOpensItemOrder() {
        MenuFragment menu = openMenu();
        View root = menu.getView();
        ((TextView) root.findViewById(R.id.edit_search)).setText("queijo");
        // The button click, not the text change, sends "queijo" to the server. The results list
        // turns VISIBLE once the answer arrives, which is what the await checks.
        root.findViewById(R.id.button_search).performClick();
        RecyclerView results = root.findViewById(R.id.recycler_search);
        await(() -> results.getVisibility() == View.VISIBLE);
        layOut(results);
        // The two matches appear in the order the server returns them, each with its name and
        // formatted price.
        assertEquals(Arrays.asList("X-Salada", "R$ 24,90", "Burger Vegetariano", "R$ 27,50"), texts(results));

        // Child 1 is the second result; that only holds because layOut bound both rows.
        results.getChildAt(1).performClick();
        Intent order = shadowOf(activity).getNextStartedActivity();
        assertEquals(ItemOrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("Burger Vegetariano", ((Product) order.getSerializableExtra("PRODUCT")).getName());
    }

    @Test
    public void searchWithoutMatchesSaysSoAndAnEmptyFieldHidesTheResults() {
        View root = openMenu().getView();
        TextView field = root.findViewById(R.id.edit_search);
        field.setText("lasanha");
        root.findViewById(R.id.button_search).performClick();
        // A query with no match shows the empty text and keeps the results list GONE.
        await(() -> root.findViewById(R.id.text_search_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, root.findViewById(R.id.recycler_search).getVisibility());

        // A field holding only spaces counts as empty. The empty text is checked right after the
        // click with no await, so this path hides it during the click itself.
        field.setText("  ");
        root.findViewById(R.id.button_search).performClick();
        assertEquals(View.GONE, root.findViewById(R.id.text_search_empty).getVisibility());
    }

    @Test
    public void menuItemsBecomeProductsWithPromotionPriceAndComplementSections() {
        openMenu();
        // Reads the activity-scoped MenuViewModel for the categories it holds once openMenu has
        // waited for the menu.
        List<ProductCategory> categories =
                ViewModelProviders.of(activity).get(MenuViewModel.class).getProductsCategory().getValue();

        Product combo = categories.get(2).getProducts().get(0);
        assertTrue(categories.get(2).isSale());
        // In a sale category, price is the promotion price (32.9) and oldPrice is the regular one
        // (38.9). Floats are compared within 0.001, since values like 24.9f are not exact.
        assertEquals(32.9f, combo.getPrice(), 0.001f);
        assertEquals(38.9f, combo.getOldPrice(), 0.001f);

        Product salada = categories.get(0).getProducts().get(0);
        // The item id comes through as a string guid.
        assertEquals("11", salada.getGuid());
        assertEquals(24.9f, salada.getPrice(), 0.001f);
        assertEquals(2, salada.getIngredients().size());
        assertEquals("Pão", salada.getIngredients().get(1).getName());
        assertEquals("502", salada.getIngredients().get(1).getGuid());
        // This is section 1 ("Pão"), option 1. The next assertion pins its bounds (minimum 1,
        // maximum 1, default 0) and its 1.5 price.
        Ingredient australiano = salada.getIngredients().get(1).getIngredient().get(1);
        // Arrays.asList boxes the ints, so each value is compared with equals against whatever the
        // getters return.
        assertEquals(Arrays.asList("1005", "Australiano", 1, 1, 0),
                Arrays.asList(australiano.getGuid(), australiano.getName(), australiano.getMinimum(),
                        australiano.getMaximum(), australiano.getDefaultQuantity()));
        assertEquals(1.5f, australiano.getPrice(), 0.001f);
        assertEquals(3, salada.getIngredients().get(0).getIngredient().get(0).getMaximum().intValue());
        // A product without complements gets an empty list, not null; isEmpty on null would throw
        // a NullPointerException.
        assertTrue(categories.get(0).getProducts().get(2).getIngredients().isEmpty());
    }

    @Test
    public void gridFilterIgnoresCaseAndCancelRestoresTheWholeCategory() {
        CategoryProductActivity grid = openGrid(openMenu(), 0);
        RecyclerView products = grid.findViewById(R.id.recycler_products);
        grid.findViewById(R.id.search).performClick();
        // Opening search shows the toolbar that holds the filter field and cancel.
        assertEquals(View.VISIBLE, grid.findViewById(R.id.toolbar).getVisibility());

        ((TextView) grid.findViewById(R.id.searchView)).setText("VEG");
        await(() -> products.getAdapter().getItemCount() == 1);
        // Cancel brings back all three products and hides the toolbar again.
        grid.findViewById(R.id.cancel).performClick();
        await(() -> products.getAdapter().getItemCount() == 3);
        assertEquals(View.GONE, grid.findViewById(R.id.toolbar).getVisibility());
        layOut(products);
        // The first row is the category's own first product again, not the filtered one.
        assertEquals("X-Salada", texts(products).get(0));
    }

    @Test
    public void highlightPricesSplitIntoWholeAndRoundedCents() {
        // toPrice gives the whole part and toCents gives two-digit cents: 34.9 splits into "34"
        // and "90".
        assertEquals(Arrays.asList("34", "90"), Arrays.asList(FormatHelper.toPrice(34.9f), FormatHelper.toCents(34.9f)));
        // 2.1f * 100 is 209.99998: the cents round rather than truncate, and keep two digits
        assertEquals(Arrays.asList("2", "10"), Arrays.asList(FormatHelper.toPrice(2.1f), FormatHelper.toCents(2.1f)));
        // Cents under ten keep a leading zero, so 0.05 gives "05".
        assertEquals(Arrays.asList("0", "05"), Arrays.asList(FormatHelper.toPrice(0.05f), FormatHelper.toCents(0.05f)));
        // cents that round up to a whole real carry into the whole part
        assertEquals(Arrays.asList("10", "00"), Arrays.asList(FormatHelper.toPrice(9.999f), FormatHelper.toCents(9.999f)));
    }
}
