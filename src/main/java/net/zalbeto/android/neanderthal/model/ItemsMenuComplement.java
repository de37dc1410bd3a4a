/*
 * Gson-mapped option of a complement group, read from the keys id, title and price. It is listed
 * in MenuComplement.items and nested in ItemOrderAdds.item.
 */
package net.zalbeto.android.neanderthal.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One option of a complement group, with its price.
 */
public class ItemsMenuComplement implements Serializable {

    /**
     * Boxed, so a missing id is null.
     */
    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("title")
    @Expose
    private String title;

    /**
     * Primitive float, so an option without a price key costs 0.
     */
    @SerializedName("price")
    @Expose
    private float price;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }
}
