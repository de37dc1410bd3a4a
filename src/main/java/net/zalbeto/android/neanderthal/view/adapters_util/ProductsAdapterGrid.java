/*
 * Extends the horizontal adapter with the grid layout and a full copy of the list: setList
 * replaces both lists, and each filter query rebuilds the shown list from the full one.
 */
package net.zalbeto.android.neanderthal.view.adapters_util;

import android.content.Context;
import android.widget.Filter;
import android.widget.Filterable;

import java.util.ArrayList;

import net.zalbeto.android.neanderthal.R;
import net.zalbeto.android.neanderthal.model.Product;
import net.zalbeto.android.neanderthal.util.OnItemClickListener;

/**
 * Grid cards (image, name, price) for a product list; the filter keeps the products whose name
 * contains the typed text, ignoring case, so an empty text shows the whole list again.
 */
public class ProductsAdapterGrid extends ProductsAdapterHorizontal implements Filterable {

    /**
     * Starts empty so that a filter run before setList matches nothing.
     */
    private ArrayList<Product> allProducts = new ArrayList<>();

    public ProductsAdapterGrid(Context context, OnItemClickListener<Product> onItemClickListener) {
        super(context, new ArrayList<>(), onItemClickListener, R.layout.listitem_product_grid);
    }

    public void setList(ArrayList<Product> products) {
        // Both fields point to the same list at first; filtering builds new lists, so it never
        // changes allProducts.
        this.allProducts = products;
        this.products = products;
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Both sides are lowercased with the default locale, so "bur" keeps a product
                // named "Burger".
                String text = constraint.toString().toLowerCase();
                ArrayList<Product> filtered = new ArrayList<>();
                for (Product product : allProducts) {
                    if (product.getName().toLowerCase().contains(text)) {
                        filtered.add(product);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = filtered;
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Filter calls this on the UI thread after running performFiltering on a worker
                // thread, so the shown list is swapped only here.
                products = (ArrayList<Product>) results.values;
                notifyDataSetChanged();
            }
        };
    }
}
