/*
 * Gson-mapped order line, used both for lines being sent and, through Order, for lines read back.
 * Its keys are itemId, name, observation, quantity, adds and finalPrice. The adds array carries
 * ItemAdd entries, each pairing an option id with a count.
 */
package net.zalbeto.android.neanderthal.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Item line of an order to send, with its chosen options and final unit price.
 */
public class SendOrderItems implements Serializable {

    @SerializedName("itemId")
    @Expose
    private String itemId;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("observation")
    @Expose
    private String observation;

    /**
     * Stored boxed, but setQuantity takes an int, so the value is null only when the key is absent
     * or the setter was never called; getQuantity then returns null.
     */
    @SerializedName("quantity")
    @Expose
    private Integer quantity;

    /**
     * Starts empty, so a line with no options serializes adds as an empty array.
     */
    @SerializedName("adds")
    @Expose
    private List<ItemAdd> itemAddList = new ArrayList<>();

    /**
     * Primitive float, so it is 0 if never set or absent.
     */
    @SerializedName("finalPrice")
    @Expose
    private float finalPrice;

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getObservation() {
        return observation;
    }

    public void setObservation(String observation) {
        this.observation = observation;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public List<ItemAdd> getItemAddList() {
        return itemAddList;
    }

    public void setItemAddList(List<ItemAdd> itemAddList) {
        this.itemAddList = itemAddList;
    }

    public float getFinalPrice() {
        return finalPrice;
    }

    public void setFinalPrice(float finalPrice) {
        this.finalPrice = finalPrice;
    }
}
