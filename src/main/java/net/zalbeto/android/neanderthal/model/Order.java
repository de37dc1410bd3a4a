/*
 * Gson-mapped history order that extends ReOrder and adds its own status, date, updatedAt,
 * finalPrice and items fields. The JSON items array is read into products as SendOrderItems, the
 * same line type used for orders being sent.
 */
package net.zalbeto.android.neanderthal.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Order of the user's history: status (an EnumOrderStatus id), dates as
 * "yyyy-MM-dd'T'HH:mm:ss" (updatedAt may be null), total and item lines.
 */
public class Order extends ReOrder {

    /**
     * Boxed, so a missing status is null; compare it with a known id through equals or after a
     * null check.
     */
    @SerializedName("status")
    @Expose
    private Integer status;

    @SerializedName("date")
    @Expose
    private String date;

    @SerializedName("updatedAt")
    @Expose
    private String updatedAt;

    /**
     * Primitive float, so it is 0 when the key is absent.
     */
    @SerializedName("finalPrice")
    @Expose
    private float finalPrice;

    /**
     * The field and its accessors are named products, while the JSON key is items.
     */
    @SerializedName("items")
    @Expose
    private List<SendOrderItems> products = new ArrayList<>();

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public float getFinalPrice() {
        return finalPrice;
    }

    public void setFinalPrice(float finalPrice) {
        this.finalPrice = finalPrice;
    }

    public List<SendOrderItems> getProducts() {
        return products;
    }

    public void setProducts(List<SendOrderItems> products) {
        this.products = products;
    }
}
