/*
 * Gson response wrapper that pairs a ReOrder under "order" with a "display_message" string from
 * the server.
 */
package net.zalbeto.android.neanderthal.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ReOrderModel implements Serializable {

    @SerializedName("order")
    @Expose
    private ReOrder order;

    /**
     * Message text passed on unchanged by getDisplay_message; it is null when the key is absent.
     */
    @SerializedName("display_message")
    @Expose
    private String display_message;

    public ReOrder getOrder() {
        return order;
    }

    public void setOrder(ReOrder order) {
        this.order = order;
    }

    public String getDisplay_message() {
        return display_message;
    }

    public void setDisplay_message(String display_message) {
        this.display_message = display_message;
    }
}
