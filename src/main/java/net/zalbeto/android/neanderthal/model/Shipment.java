package net.zalbeto.android.neanderthal.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Response of the shipment request: the delivery fee as text, e.g. "7.5".
 */
public class Shipment implements Serializable {

    @SerializedName("shipment")
    @Expose
    private String shipment;

    public String getShipment() {
        return shipment;
    }

    public void setShipment(String shipment) {
        this.shipment = shipment;
    }
}
