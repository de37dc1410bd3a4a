/*
 * Builds the menu screen from view model data and runs product searches. onViewCreated binds the
 * views and takes MenuViewModel from the activity. It then observes three streams: highlights
 * become child fragments in one strip, and the raw menu is converted through toProduct into a
 * ProductCategory list that is written back to the view model. The category list in turn becomes
 * one child fragment per category. Search results go through the same toProduct conversion into a
 * grid whose taps start ItemOrderActivity for a result. showChildren is the one place child
 * fragments are swapped, so each strip is rebuilt whole on every update.
 */
package net.zalbeto.android.neanderthal.view.menu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.zalbeto.android.neanderthal.R;
import net.zalbeto.android.neanderthal.model.Complement;
import net.zalbeto.android.neanderthal.model.Highlight;
import net.zalbeto.android.neanderthal.model.Ingredient;
import net.zalbeto.android.neanderthal.model.IngredientSection;
import net.zalbeto.android.neanderthal.model.Items;
import net.zalbeto.android.neanderthal.model.ItemsMenuComplement;
import net.zalbeto.android.neanderthal.model.Menus;
import net.zalbeto.android.neanderthal.model.Product;
import net.zalbeto.android.neanderthal.model.ProductCategory;
import net.zalbeto.android.neanderthal.model.tools.ApiResponse;
import net.zalbeto.android.neanderthal.util.AlertHelper;
import net.zalbeto.android.neanderthal.view.adapters_util.ProductsAdapterGrid;
import net.zalbeto.android.neanderthal.view.item_order.ItemOrderActivity;
import net.zalbeto.android.neanderthal.viewmodel.MenuViewModel;
import net.zalbeto.android.neanderthal.viewmodel.SearchProductViewModel;

/**
 * Menu tab: a server search on top, then one HighlightProdutcFragment per highlight in a
 * horizontal strip and one MenuCategoryFragment per menu category, all fed by the activity's
 * MenuViewModel.
 */
public class MenuFragment extends Fragment {

    private EditText edit_search;
    private RecyclerView recycler_search;
    private TextView text_search_empty;
    private LinearLayout container_highlights;
    private LinearLayout container_categories;

    private MenuViewModel menuViewModel;
    private SearchProductViewModel searchProductViewModel;
    private ProductsAdapterGrid productsAdapterGrid;

    /**
     * Request code for ItemOrderActivity, started from a tap on a search result.
     */
    int ITEM_ORDER = 133;

    /**
     * Builds the Product the item order screen works on: a promotion's new price wins over the
     * price, which is kept as the old price, and each complement becomes a section with one
     * ingredient per option, all starting at quantity 0.
     */
    static Product toProduct(Items item) {
        Product product = new Product();
        // Server ids are numbers while the item order screen works with string guids, so an id of
        // 42 becomes "42".
        product.setGuid(String.valueOf(item.getId()));
        product.setName(item.getTitle());
        product.setDescription(item.getDescription());
        product.setPrice(item.getPrice());
        if (item.getPromotion() != null) {
            // Example: price 30 with a promotion at 25 gives price 25 and old price 30; without a
            // promotion the old price is left untouched.
            product.setOldPrice(item.getPrice());
            product.setPrice(item.getPromotion().getNewPrice());
        }
        if (item.getImage() != null) {
            product.getImages().add(item.getImage());
        }
        for (Complement complement : item.getComplement()) {
            IngredientSection section = new IngredientSection();
            section.setName(complement.getMenu().getTitle());
            section.setGuid(String.valueOf(complement.getId()));
            for (ItemsMenuComplement option : complement.getMenu().getItems()) {
                Ingredient ingredient = new Ingredient();
                ingredient.setGuid(String.valueOf(option.getId()));
                ingredient.setName(option.getTitle());
                ingredient.setPrice(option.getPrice());
                // The complement's min and max are copied onto every option, so each ingredient
                // carries its section's limits.
                ingredient.setMinimum(complement.getMin());
                ingredient.setMaximum(complement.getMax());
                ingredient.setDefaultQuantity(0);
                section.getIngredient().add(ingredient);
            }
            product.getIngredients().add(section);
        }
        return product;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_menu, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        edit_search = view.findViewById(R.id.edit_search);
        recycler_search = view.findViewById(R.id.recycler_search);
        text_search_empty = view.findViewById(R.id.text_search_empty);
        container_highlights = view.findViewById(R.id.container_highlights);
        container_categories = view.findViewById(R.id.container_categories);

        // Scoped to the activity, so the data outlives this fragment's view and is shared with
        // anything else asking the same activity for MenuViewModel.
        menuViewModel = ViewModelProviders.of(getActivity()).get(MenuViewModel.class);
        // Scoped to this fragment, so search state goes away with the fragment.
        searchProductViewModel = ViewModelProviders.of(this).get(SearchProductViewModel.class);

        productsAdapterGrid = new ProductsAdapterGrid(getContext(), product ->
                startActivityForResult(new Intent(getContext(), ItemOrderActivity.class).putExtra("PRODUCT", product), ITEM_ORDER));
        recycler_search.setAdapter(productsAdapterGrid);

        view.findViewById(R.id.button_search).setOnClickListener(v -> search());
        // The keyboard's search key runs the same search as the button; returning false leaves
        // other editor actions to default handling.
        edit_search.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search();
                return true;
            }
            return false;
        });

        // Every new highlight list rebuilds the whole strip rather than patching it.
        menuViewModel.getHighlights().observe(getViewLifecycleOwner(), highlightModel -> {
            List<Fragment> fragments = new ArrayList<>();
            for (Highlight highlight : highlightModel.getItems()) {
                fragments.add(HighlightProdutcFragment.newInstance(highlight));
            }
            // Each card takes most of the screen width, so the next one peeks in from the side.
            showChildren(container_highlights, HighlightProdutcFragment.class, fragments,
                    (int) (getResources().getDisplayMetrics().widthPixels * 0.8f));
        });

        // The menu arrives as menus of items; the category rows work on products.
        menuViewModel.getMenuPromotionMenu().observe(getViewLifecycleOwner(), menuPromotionMenu -> {
            ArrayList<ProductCategory> categories = new ArrayList<>();
            // Each menu becomes one category with its title and sale flag, and its items keep
            // their order as products.
            for (Menus menus : menuPromotionMenu.getMenus()) {
                ArrayList<Product> products = new ArrayList<>();
                for (Items item : menus.getItems()) {
                    products.add(toProduct(item));
                }
                ProductCategory category = new ProductCategory();
                category.setName(menus.getTitle());
                category.setProducts(products);
                category.setSale(menus.isSale());
                categories.add(category);
            }
            // The rows are not drawn here; the getProductsCategory observer below builds them.
            menuViewModel.setProductsCategory(categories);
        });

        menuViewModel.getProductsCategory().observe(getViewLifecycleOwner(), categories -> {
            List<Fragment> fragments = new ArrayList<>();
            for (ProductCategory category : categories) {
                fragments.add(MenuCategoryFragment.instance(category));
            }
            // Category rows take the full width of container_categories, with height wrapping
            // their content.
            showChildren(container_categories, MenuCategoryFragment.class, fragments,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        });
    }

    /**
     * Replaces the child fragments of the given type (also those restored without a container)
     * with the new ones, each in its own new container. commitNow lets a second call made right
     * after see (and remove) the fragments the first one added.
     */
    private void showChildren(LinearLayout container, Class<? extends Fragment> type,
                              List<Fragment> fragments, int width) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // Removal goes by class, not by container, so the other strip's fragments are kept, since
        // highlights and categories use different classes.
        for (Fragment old : getChildFragmentManager().getFragments()) {
            if (type.isInstance(old)) {
                transaction.remove(old);
            }
        }
        // Old frames leave the layout in the same step as their fragments, so a rebuild leaves no
        // empty containers behind.
        container.removeAllViews();
        for (Fragment fragment : fragments) {
            FrameLayout frame = new FrameLayout(getContext());
            // transaction.add needs a container with a unique id; generateViewId supplies one that
            // does not clash with the layout's own ids.
            frame.setId(View.generateViewId());
            // width is a pixel count or MATCH_PARENT. Example: on a 1080-pixel-wide screen a
            // highlight card gets 864 pixels.
            container.addView(frame, new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
            transaction.add(frame.getId(), fragment);
        }
        transaction.commitNow();
    }

    /**
     * An empty field hides the results; otherwise the server's items are shown as products.
     */
    private void search() {
        // The keyboard is hidden first, on both the empty and the non-empty path.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(edit_search.getWindowToken(), 0);
        }
        // Trimming makes a field holding only spaces count as empty.
        String text = edit_search.getText().toString().trim();
        if (text.isEmpty()) {
            recycler_search.setVisibility(View.GONE);
            text_search_empty.setVisibility(View.GONE);
            return;
        }
        // The observer is tied to the view's lifecycle, so it stops when the view is destroyed.
        searchProductViewModel.getProductsBySearch(text).observe(getViewLifecycleOwner(), response -> {
            if (ApiResponse.isSuccess(response)) {
                ArrayList<Product> products = new ArrayList<>();
                for (Items item : response.data.getItems()) {
                    products.add(toProduct(item));
                }
                productsAdapterGrid.setList(products);
                // After a successful answer exactly one of the grid and the empty-result text is
                // visible: an empty list shows the text, any product shows the grid.
                recycler_search.setVisibility(products.isEmpty() ? View.GONE : View.VISIBLE);
                text_search_empty.setVisibility(products.isEmpty() ? View.VISIBLE : View.GONE);
            } else {
                // On failure the previous results stay as they were and only an error alert
                // appears.
                AlertHelper.with(getContext()).showError(response);
            }
        });
    }
}
