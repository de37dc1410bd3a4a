/*
 * Gson-mapped highlighted dish read from the keys id, title, description, logo, price and
 * complements. The complements list holds Complements, the subclass of Complement with the same
 * min, max and menu fields.
 */
package net.zalbeto.android.neanderthal.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Highlighted dish of the restaurant, an element of the "items" list of Result.
 */
public class Highlight implements Serializable {

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("description")
    @Expose
    private String description;

    /**
     * Starts as an empty string, so a response without "logo" still gives a non-null value. An
     * explicit JSON null would still replace it, because Gson writes nulls into non-primitive
     * fields.
     */
    @SerializedName("logo")
    @Expose
    private String logo = "";

    /**
     * Boxed Float, so it is null when the key is missing, whereas Items uses a primitive float
     * that defaults to 0.
     */
    @SerializedName("price")
    @Expose
    private Float price;

    /**
     * Typed with the Complements subclass, so Gson builds that class for each element; the list is
     * empty when the key is absent.
     */
    @SerializedName("complements")
    @Expose
    private List<Complements> complements = new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public Float getPrice() {
        return price;
    }

    public void setPrice(Float price) {
        this.price = price;
    }

    public List<Complements> getComplements() {
        return complements;
    }

    public void setComplements(List<Complements> complements) {
        this.complements = complements;
    }
}
