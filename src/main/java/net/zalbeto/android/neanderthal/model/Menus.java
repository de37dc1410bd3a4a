/*
 * Gson-mapped menu section read from the keys id, title, sale and items, with each element of
 * items parsed as an Items object. ProductCategory carries the same kind of sale flag.
 */
package net.zalbeto.android.neanderthal.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Menu section with its items; sale marks a promotion section.
 */
public class Menus implements Serializable {

    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("title")
    @Expose
    private String title;

    /**
     * Primitive boolean, so a section without a sale key is false, which means it is not a
     * promotion section.
     */
    @SerializedName("sale")
    @Expose
    private boolean sale;

    /**
     * Starts empty, and getItems hands back this list itself.
     */
    @SerializedName("items")
    @Expose
    private List<Items> items = new ArrayList<>();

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

    public boolean isSale() {
        return sale;
    }

    public void setSale(boolean sale) {
        this.sale = sale;
    }

    public List<Items> getItems() {
        return items;
    }

    public void setItems(List<Items> items) {
        this.items = items;
    }
}
