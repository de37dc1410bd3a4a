/*
 * Gson maps the keys id (onto guid), name, quantity, defaultQuantity, price, minimum and maximum.
 * The quantity value is the count changed through setQuantity, while defaultQuantity keeps the
 * starting count, so the two can be compared or used to reset. Instances are held in the
 * ingredient list of IngredientSection.
 */
package net.zalbeto.android.neanderthal.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Option of a product section, with the quantity chosen and the limits of its section.
 */
public class Ingredient implements Serializable {

    @SerializedName("id")
    @Expose
    private String guid;

    @SerializedName("name")
    @Expose
    private String name;

    /**
     * Primitive int, so an absent key gives 0; the same holds for defaultQuantity.
     */
    @SerializedName("quantity")
    @Expose
    private int quantity;

    @SerializedName("defaultQuantity")
    @Expose
    private int defaultQuantity;

    /**
     * Primitive float, so an option without a price key reads as 0.
     */
    @SerializedName("price")
    @Expose
    private float price;

    /**
     * Boxed, unlike quantity, so null marks a missing limit. Comparing it with an int unboxes it
     * and throws NullPointerException when it is null; the same holds for maximum.
     */
    @SerializedName("minimum")
    @Expose
    private Integer minimum;

    @SerializedName("maximum")
    @Expose
    private Integer maximum;

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public int getDefaultQuantity() {
        return defaultQuantity;
    }

    public void setDefaultQuantity(int defaultQuantity) {
        this.defaultQuantity = defaultQuantity;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public Integer getMinimum() {
        return minimum;
    }

    public void setMinimum(Integer minimum) {
        this.minimum = minimum;
    }

    public Integer getMaximum() {
        return maximum;
    }

    public void setMaximum(Integer maximum) {
        this.maximum = maximum;
    }
}
