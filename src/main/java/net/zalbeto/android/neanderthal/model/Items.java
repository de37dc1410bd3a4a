/*
 * Gson-mapped menu item held in lists by Menus and ProductModel and nested by ReItemOrders. Scalar
 * fields come from id, title, description, image and price. The promotion key nests a Promotion,
 * and complements lists Complement groups.
 */
package net.zalbeto.android.neanderthal.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Menu item; promotion is null when the item has no promotion.
 */
public class Items implements Serializable {

    /**
     * Boxed Integer id, while Highlight and OrderSucessItem keep their ids as Strings.
     */
    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("description")
    @Expose
    private String description;

    @SerializedName("image")
    @Expose
    private String image;

    /**
     * Primitive float, so a missing price reads as 0 rather than null.
     */
    @SerializedName("price")
    @Expose
    private float price;

    @SerializedName("promotion")
    @Expose
    private Promotion promotion;

    /**
     * Starts empty. The accessors are named getComplement and setComplement in the singular,
     * though they get and set the whole list.
     */
    @SerializedName("complements")
    @Expose
    private List<Complement> complements = new ArrayList<>();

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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public Promotion getPromotion() {
        return promotion;
    }

    public void setPromotion(Promotion promotion) {
        this.promotion = promotion;
    }

    public List<Complement> getComplement() {
        return complements;
    }

    public void setComplement(List<Complement> complements) {
        this.complements = complements;
    }
}
