/*
 * Gson wrapper for a response whose "items" array is parsed into Highlight objects. The list
 * starts empty, so callers can iterate it even when the key is missing.
 */
package net.zalbeto.android.neanderthal.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Result {

    @SerializedName("items")
    @Expose
    private List<Highlight> items = new ArrayList<>();

    public List<Highlight> getItems() {
        return items;
    }

    public void setItems(List<Highlight> items) {
        this.items = items;
    }
}
