/*
 * Gson maps the search response's "items" array onto a list of Items, the same item type the menu
 * sections use; an absent key leaves the list empty.
 */
package net.zalbeto.android.neanderthal.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Response of the product search: the items found.
 */
public class ProductModel implements Serializable {

    @SerializedName("items")
    @Expose
    private List<Items> items = new ArrayList<>();

    public List<Items> getItems() {
        return items;
    }

    public void setItems(List<Items> items) {
        this.items = items;
    }
}
