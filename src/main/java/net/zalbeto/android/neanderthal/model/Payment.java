/*
 * Gson model of an order's payment: the method, the card brand, the change amount and an optional
 * InappCard. Each field is mapped to the JSON key named in its annotation.
 */
package net.zalbeto.android.neanderthal.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Payment implements Serializable {

    /**
     * Boxed Float, so it stays null until set and Gson's default settings then leave it out of the
     * JSON. The setter takes a primitive and so cannot clear it.
     */
    @SerializedName("changeFor")
    @Expose
    private Float changeFor;


    @SerializedName("method")
    @Expose
    private String method;

    @SerializedName("brand")
    @Expose
    private String brand;

    @SerializedName("inappCard")
    @Expose
    private InappCard inappCard;
    public Float getChangeFor() {
        return changeFor;
    }

    public void setChangeFor(float changeFor) {
        this.changeFor = changeFor;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public InappCard getInappCard() {
        return inappCard;
    }

    public void setInappCard(InappCard inappCard) {
        this.inappCard = inappCard;
    }
}
