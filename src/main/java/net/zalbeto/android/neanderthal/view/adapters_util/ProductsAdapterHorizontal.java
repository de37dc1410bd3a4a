/*
 * Binds products to cards inflated from a chosen layout. The public constructor uses the
 * horizontal card, the package constructor lets ProductsAdapterGrid pass its own layout, and the
 * protected list lets that subclass swap the shown products. Each bind loads the first image or a
 * placeholder, writes the name and formatted price, and sets a click that passes that product to
 * the listener.
 */
package net.zalbeto.android.neanderthal.view.adapters_util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import net.zalbeto.android.neanderthal.R;
import net.zalbeto.android.neanderthal.model.Product;
import net.zalbeto.android.neanderthal.util.FormatHelper;
import net.zalbeto.android.neanderthal.util.OnItemClickListener;

/**
 * One card per product (image, name, price) for a horizontal row; a tap hands the product to the
 * listener.
 */
public class ProductsAdapterHorizontal extends RecyclerView.Adapter<ProductsAdapterHorizontal.ProductHolder> {

    private Context context;
    /**
     * Read on every bind and count, so a subclass that replaces it must then call
     * notifyDataSetChanged.
     */
    protected ArrayList<Product> products;
    private OnItemClickListener<Product> onItemClickListener;
    private int layout;

    public ProductsAdapterHorizontal(Context context, ArrayList<Product> products, OnItemClickListener<Product> onItemClickListener) {
        this(context, products, onItemClickListener, R.layout.listitem_product_horizontal);
    }

    ProductsAdapterHorizontal(Context context, ArrayList<Product> products, OnItemClickListener<Product> onItemClickListener, int layout) {
        this.context = context;
        this.products = products;
        this.onItemClickListener = onItemClickListener;
        this.layout = layout;
    }

    @NonNull
    @Override
    public ProductHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both layouts use the same holder type, so each needs views with the ids image, text_name
        // and text_price.
        return new ProductHolder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ProductHolder holder, int position) {
        Product product = products.get(position);
        // The placeholder is loaded explicitly so that a recycled holder never keeps the previous
        // product's image.
        if (product.getImages() != null && product.getImages().size() > 0 && !product.getImages().get(0).isEmpty()) {
            Picasso.get().load(product.getImages().get(0)).into(holder.image);
        } else {
            Picasso.get().load(R.drawable.ic_placeholder_food).into(holder.image);
        }
        holder.text_name.setText(product.getName());
        holder.text_price.setText(FormatHelper.formatPrice(product.getPrice()));
        // Set on each bind so the listener gets the product now in this row, not one from an
        // earlier use of the holder.
        holder.itemView.setOnClickListener(view -> onItemClickListener.onClick(product));
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    class ProductHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView text_name;
        TextView text_price;

        ProductHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            text_name = itemView.findViewById(R.id.text_name);
            text_price = itemView.findViewById(R.id.text_price);
        }
    }
}
