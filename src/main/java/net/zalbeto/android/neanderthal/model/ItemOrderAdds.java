/*
 * Gson-mapped chosen option of a past order line: item nests the full ItemsMenuComplement with id,
 * title and price, and quantity gives how many were taken.
 */
package net.zalbeto.android.neanderthal.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Option chosen in an item line of a past order.
 */
public class ItemOrderAdds implements Serializable {

    @SerializedName("item")
    @Expose
    private ItemsMenuComplement item;

    /**
     * Primitive int, so a missing key reads as 0.
     */
    @SerializedName("quantity")
    @Expose
    private int quantity;

    public ItemsMenuComplement getItem() {
        return item;
    }

    public void setItem(ItemsMenuComplement item) {
        this.item = item;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
