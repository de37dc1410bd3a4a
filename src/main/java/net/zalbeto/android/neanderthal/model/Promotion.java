/*
 * Gson model of a promotion: an integer id and the new price it sets, each read from the JSON key
 * named in its annotation.
 */
package net.zalbeto.android.neanderthal.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Promotion implements Serializable {

    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("newPrice")
    @Expose
    private Float newPrice;


    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * Returns a primitive float by unboxing newPrice, so a value must have been set or parsed
     * before this is called.
     */
    public float getNewPrice() {
        return newPrice;
    }

    public void setNewPrice(Float newPrice) {
        this.newPrice = newPrice;
    }
}
