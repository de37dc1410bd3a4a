/*
 * Gson model of an order being sent: its items, the delivery address id, the shipment fee and the
 * payment. The Address object itself carries no annotations. setAddress copies its guid into
 * addressId, and addressId is what the annotated JSON carries.
 */
package net.zalbeto.android.neanderthal.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SendOrder implements Serializable {

    @SerializedName("items")
    @Expose
    private List<SendOrderItems> items = new ArrayList<>();

    public List<SendOrderItems> getItems() {
        return items;
    }

    @SerializedName("addressId")
    @Expose
    private String addressId;

    @SerializedName("shipment")
    @Expose
    private Float shipment;

    /**
     * The JSON key is "payment", while the Java field and its getter and setter use the spelling
     * payament.
     */
    @SerializedName("payment")
    @Expose
    private Payment payament;

    private Address address;

    /**
     * Sum of each item's final price times its quantity, excluding shipment; 0 for an empty list.
     */
    public Float getTotPriceItems() {
        // For example, items at 10.0 with quantity 2 and 5.5 with quantity 1 give 10.0 × 2 + 5.5 ×
        // 1 = 25.5.
        float price = 0;
        for (int i = 0; i < items.size(); i++) {
            price += items.get(i).getFinalPrice() * items.get(i).getQuantity();
        }
        return price;
    }

    public void setItems(List<SendOrderItems> items) {
        this.items = items;
    }

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public Float getShipment() {
        return shipment;
    }

    /**
     * Takes a primitive, so the boxed field can be set through this setter but not cleared.
     */
    public void setShipment(float shipment) {
        this.shipment = shipment;
    }

    public Payment getPayament() {
        return payament;
    }

    public void setPayament(Payment payament) {
        this.payament = payament;
    }

    public Address getAddress() {
        return address;
    }

    /**
     * Also copies the address guid into addressId, keeping the two in step; the address must be
     * non-null because its guid is read here.
     */
    public void setAddress(Address address) {
        this.address = address;
        this.addressId = address.getGuid();
    }
}
