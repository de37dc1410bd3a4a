/*
 * Shows one ProductCategory as a titled horizontal row of products with a "see all" link. Tapping
 * a product opens ItemOrderActivity directly. "See all" opens CategoryProductActivity for the full
 * grid, and when it returns a chosen Product, onActivityResult opens ItemOrderActivity for it.
 * Both paths therefore end at the same screen with the product under "PRODUCT". Sale categories
 * show their title in the tertiary color.
 */
package net.zalbeto.android.neanderthal.view.menu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.io.Serializable;
import java.util.ArrayList;

import net.zalbeto.android.neanderthal.R;
import net.zalbeto.android.neanderthal.model.Product;
import net.zalbeto.android.neanderthal.model.ProductCategory;
import net.zalbeto.android.neanderthal.view.adapters_util.ProductsAdapterHorizontal;
import net.zalbeto.android.neanderthal.view.item_order.ItemOrderActivity;

public class MenuCategoryFragment extends Fragment {

    @BindView(R.id.text_name) TextView text_name;

    @BindView(R.id.recycler_products) RecyclerView recycler_products;

    /**
     * Set in onViewCreated and read later by onSeeAll; it stays null if no category argument was
     * given.
     */
    ProductCategory productsCategory;

    /**
     * Request codes. VIEW_MORE tags the grid launch so its result can be recognised in
     * onActivityResult; ITEM_ORDER tags the order screen.
     */
    int VIEW_MORE = 1233;
    int ITEM_ORDER = 133;

    /**
     * Argument key written by instance and read in onViewCreated; it holds a whole
     * ProductCategory.
     */
    private static String PRODUCT_LIST_EXTRA = "PRODUCT_LIST_EXTRA";

    public static MenuCategoryFragment instance(ProductCategory productCategory){
        MenuCategoryFragment menuCategoryFragment = new MenuCategoryFragment();

        Bundle b = new Bundle();
        b.putSerializable(PRODUCT_LIST_EXTRA, productCategory);
        menuCategoryFragment.setArguments(b);

        return menuCategoryFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_menu_category, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        ButterKnife.bind(this, view);

        if (getArguments() != null) {
            Serializable serializableExtra = getArguments().getSerializable(PRODUCT_LIST_EXTRA);
            if (serializableExtra != null) {

                productsCategory = (ProductCategory) serializableExtra;

                // setProducts needs the bound recycler, so it runs after ButterKnife.bind.
                setProducts(productsCategory.getProducts());

                text_name.setText(productsCategory.getName());

                if (productsCategory.isSale()){
                    text_name.setTextColor(getResources().getColor(R.color.colorTertiary));
                }
            }
        }
    }

    /**
     * Passes the whole category, so the grid screen shows the same name and products.
     */
    @OnClick(R.id.see_all)
    public void onSeeAll(){
        Intent intent = new Intent(getContext(), CategoryProductActivity.class);
        intent.putExtra("PRODUCT_CATEGORY", productsCategory);
        startActivityForResult( intent, VIEW_MORE);
    }

    public void setProducts(ArrayList<Product> products){
        // Each call creates a new adapter, and the fragment keeps no reference to it.
        recycler_products.setAdapter(new ProductsAdapterHorizontal(getContext(), products, product -> {
            Intent itemOrder = new Intent(getContext(), ItemOrderActivity.class);
            itemOrder.putExtra("PRODUCT", product);
            startActivityForResult( itemOrder, ITEM_ORDER );
        }));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // All three checks are needed. Backing out of the grid returns no RESULT_OK and no data,
        // and only the VIEW_MORE launch returns a Product.
        if (requestCode == VIEW_MORE && resultCode == Activity.RESULT_OK && data != null) {

            // Read with the same key, the Product class name, that CategoryProductActivity uses
            // when it finishes.
            Product serializableExtra = (Product)data.getSerializableExtra(Product.class.getName());

            Intent itemOrder = new Intent(getContext(), ItemOrderActivity.class);
            itemOrder.putExtra("PRODUCT", serializableExtra);
            startActivityForResult( itemOrder, ITEM_ORDER );
        }
    }

}
