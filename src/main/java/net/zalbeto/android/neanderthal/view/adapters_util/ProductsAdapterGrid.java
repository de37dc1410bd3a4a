package net.zalbeto.android.neanderthal.view.adapters_util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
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
 * Grid cards (image, name, price) for a product list; the filter keeps the products whose name
 * contains the typed text, ignoring case, so an empty text shows the whole list again.
 */
public class ProductsAdapterGrid extends RecyclerView.Adapter<ProductsAdapterGrid.ProductHolder> implements Filterable {

    private Context context;
    private OnItemClickListener<Product> onItemClickListener;
    private ArrayList<Product> products = new ArrayList<>();
    private ArrayList<Product> productsFiltered = new ArrayList<>();

    public ProductsAdapterGrid(Context context, OnItemClickListener<Product> onItemClickListener) {
        this.context = context;
        this.onItemClickListener = onItemClickListener;
    }

    public void setList(ArrayList<Product> products) {
        this.products = products;
        this.productsFiltered = products;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ProductHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ProductHolder(LayoutInflater.from(context).inflate(R.layout.listitem_product_grid, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ProductHolder holder, int position) {
        Product product = productsFiltered.get(position);
        if (product.getImages() != null && product.getImages().size() > 0 && !product.getImages().get(0).isEmpty()) {
            Picasso.get().load(product.getImages().get(0)).into(holder.image);
        } else {
            Picasso.get().load(R.drawable.ic_placeholder_food).into(holder.image);
        }
        holder.text_name.setText(product.getName());
        holder.text_price.setText(FormatHelper.formatPrice(product.getPrice()));
        holder.itemView.setOnClickListener(view -> onItemClickListener.onClick(product));
    }

    @Override
    public int getItemCount() {
        return productsFiltered.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                String text = constraint.toString().toLowerCase();
                ArrayList<Product> filtered = new ArrayList<>();
                for (Product product : products) {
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
                productsFiltered = (ArrayList<Product>) results.values;
                notifyDataSetChanged();
            }
        };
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
