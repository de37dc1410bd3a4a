package net.zalbeto.android.neanderthal.view.adapters_util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.zalbeto.android.neanderthal.R;
import net.zalbeto.android.neanderthal.model.ReItemOrders;
import net.zalbeto.android.neanderthal.model.SendOrderItems;
import net.zalbeto.android.neanderthal.util.FormatHelper;

/**
 * One row per ordered item: quantity, name and line total. Used for the order summary after
 * payment and for the items nested in each order of the orders list.
 */
public class OrderDetailAdapter extends RecyclerView.Adapter<OrderDetailAdapter.OrderDetailHolder> {

    private final Context context;
    private final List<SendOrderItems> items;

    /**
     * itemOrders is not shown: the items already carry name, quantity and final price, and the
     * payment summary passes an empty list.
     */
    public OrderDetailAdapter(Context context, List<SendOrderItems> items, List<ReItemOrders> itemOrders) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public OrderDetailHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.listitem_order_detail, parent, false);
        return new OrderDetailHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OrderDetailHolder holder, int position) {
        SendOrderItems item = items.get(position);
        int quantity = item.getQuantity();
        holder.text_quantity.setText(quantity + "x");
        holder.text_name.setText(item.getName());
        // finalPrice is the unit price with its adds, so the line total is price times quantity,
        // as in the payment summary's product total.
        holder.text_price.setText(FormatHelper.formatPrice(item.getFinalPrice() * quantity));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class OrderDetailHolder extends RecyclerView.ViewHolder {

        final TextView text_quantity;
        final TextView text_name;
        final TextView text_price;

        OrderDetailHolder(@NonNull View itemView) {
            super(itemView);
            text_quantity = itemView.findViewById(R.id.text_quantity);
            text_name = itemView.findViewById(R.id.text_name);
            text_price = itemView.findViewById(R.id.text_price);
        }
    }
}
