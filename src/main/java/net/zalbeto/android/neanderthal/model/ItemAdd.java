/*
 * Gson-mapped pair of an option id and the number of times it was chosen, written under the keys
 * id and quantity inside the adds array of SendOrderItems.
 */
package net.zalbeto.android.neanderthal.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Option chosen for an item line of an order to send.
 */
public class ItemAdd implements Serializable {

    @SerializedName("id")
    @Expose
    private String id;

    /**
     * Primitive, so a quantity that was never set serializes as 0.
     */
    @SerializedName("quantity")
    @Expose
    private int quantity;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
