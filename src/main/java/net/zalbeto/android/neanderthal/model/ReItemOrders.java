/*
 * Gson-mapped line of a past order. Here item nests the full Items, price is a float, observation
 * is the free-text note, and itemOrderAdds lists the chosen options as ItemOrderAdds.
 */
package net.zalbeto.android.neanderthal.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Item line of a past order; quantity comes as text.
 */
public class ReItemOrders implements Serializable {

    /**
     * Text rather than a number, so arithmetic needs parsing first; for example,
     * Integer.parseInt("2") gives 2. A null or non-numeric value makes parseInt throw
     * NumberFormatException.
     */
    @SerializedName("quantity")
    @Expose
    private String quantity;

    @SerializedName("item")
    @Expose
    private Items item;

    /**
     * Primitive float, so it is 0 when the key is absent.
     */
    @SerializedName("price")
    @Expose
    private float price;

    @SerializedName("observation")
    @Expose
    private String observation;

    /**
     * Starts empty, so a line without options iterates zero times.
     */
    @SerializedName("itemOrderAdds")
    @Expose
    private List<ItemOrderAdds> itemOrderAdds = new ArrayList<>();

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public Items getItem() {
        return item;
    }

    public void setItem(Items item) {
        this.item = item;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public String getObservation() {
        return observation;
    }

    public void setObservation(String observation) {
        this.observation = observation;
    }

    public List<ItemOrderAdds> getItemOrderAdds() {
        return itemOrderAdds;
    }

    public void setItemOrderAdds(List<ItemOrderAdds> itemOrderAdds) {
        this.itemOrderAdds = itemOrderAdds;
    }
}
