/*
 * Gson model of a past order used for re-ordering. It holds the order id, read from "id" into
 * guid, and the list of ReItemOrders from "itemOrders". The list starts empty, so it is non-null
 * when the JSON omits the key or the object is built in code.
 */
package net.zalbeto.android.neanderthal.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ReOrder implements Serializable {

    @SerializedName("id")
    @Expose
    private String guid;

    @SerializedName("itemOrders")
    @Expose
    private List<ReItemOrders> itemOrders = new ArrayList<>();

    public List<ReItemOrders> getItemOrders() {
        return itemOrders;
    }

    public void setItemOrders(List<ReItemOrders> itemOrders) {
        this.itemOrders = itemOrders;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }
}
