/*
 * Shows the products of one category in a two-column grid, with a search bar that filters them,
 * and hands the tapped product back to the caller. onCreate reads a ProductCategory from the
 * "PRODUCT_CATEGORY" extra, sets the title and builds the adapter. Tapping a product finishes the
 * activity with RESULT_OK and the product stored under the Product class name as key. The search
 * and cancel buttons show or hide the search toolbar and the keyboard.
 */
package net.zalbeto.android.neanderthal.view.menu;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.io.Serializable;
import java.util.ArrayList;

import net.zalbeto.android.neanderthal.R;
import net.zalbeto.android.neanderthal.model.Product;
import net.zalbeto.android.neanderthal.model.ProductCategory;
import net.zalbeto.android.neanderthal.view.adapters_util.ProductsAdapterGrid;

public class CategoryProductActivity extends AppCompatActivity {

    @BindView(R.id.recycler_products) RecyclerView recyclerView;
    @BindView(R.id.title) TextView title;
    @BindView(R.id.toolbar) View toolbar;
    @BindView(R.id.searchView) TextView searchView;

    ProductsAdapterGrid productsAdapterGrid;


    @OnClick(R.id.bt_back)
    public void onBtBack(){
        onBackPressed();
    }

    /**
     * Makes the toolbar visible before asking for focus, because a hidden view cannot take focus.
     * The keyboard is only requested when the input service is available.
     */
    @OnClick(R.id.search)
    public void onBtSearch(){
        toolbar.setVisibility(View.VISIBLE);
        searchView.requestFocus();
        InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(searchView, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Clearing the text first makes the watcher pass an empty query to the adapter filter before
     * the bar is hidden.
     */
    @OnClick(R.id.cancel)
    public void onBtCancel(){
        searchView.setText("");
        toolbar.setVisibility(View.GONE);
        InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_product);
        ButterKnife.bind(this);

        Serializable serializableExtra = getIntent().getSerializableExtra("PRODUCT_CATEGORY");

        // Without the extra the screen stays empty, with no title, no adapter and no search
        // watcher.
        if (serializableExtra != null) {

            ProductCategory productsCategory = (ProductCategory)serializableExtra;

            title.setText(productsCategory.getName());

            setProducts(productsCategory.getProducts());
        }
    }


    /**
     * Must run after ButterKnife.bind, because it uses the bound recycler and search views.
     */
    private void setProducts(ArrayList<Product> products){

        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        // The result key is the one MenuCategoryFragment reads back in onActivityResult.
        productsAdapterGrid = new ProductsAdapterGrid(this, product -> {
            Intent intent = new Intent();
            intent.putExtra(Product.class.getName(), product);
            setResult(RESULT_OK, intent);
            finish();
        });
        recyclerView.setAdapter(productsAdapterGrid);

        productsAdapterGrid.setList(products);

        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters only on empty text or on two or more characters. Typing "a" leaves the
                // list unchanged and "ab" filters it. Deleting back to "a" keeps the "ab" result
                // until the text is empty.
                if ( s.length() > 1 || s.length() == 0 )
                    productsAdapterGrid.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        } );
    }

}
