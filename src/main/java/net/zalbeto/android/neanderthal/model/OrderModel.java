/*
 * Gson puts the response's "orders" array into a list of Order. The list starts empty, and
 * getOrder returns the whole list despite its singular name.
 */
package net.zalbeto.android.neanderthal.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Response of the order list request.
 */
public class OrderModel implements Serializable {

    @SerializedName("orders")
    @Expose
    private List<Order> order = new ArrayList<>();

    public List<Order> getOrder() {
        return order;
    }

    public void setOrder(List<Order> order) {
        this.order = order;
    }
}
