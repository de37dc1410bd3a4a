/*
 * Gson model for an order response in which the "order" JSON object is mapped to an
 * OrderSucessItem. It is Serializable, so it can travel in an Intent or Bundle.
 */
package net.zalbeto.android.neanderthal.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OrderSucess implements Serializable {

    @SerializedName("order")
    @Expose
    private OrderSucessItem orderSucessItem;

    public OrderSucessItem getOrderSucessItem() {
        return orderSucessItem;
    }

    public void setOrderSucessItem(OrderSucessItem orderSucessItem) {
        this.orderSucessItem = orderSucessItem;
    }
}
