/*
 * Gson fills it from the keys id, min, max and menu. The menu key nests a MenuComplement, which
 * carries the group's title and its ItemsMenuComplement options.
 */
package net.zalbeto.android.neanderthal.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Group of options of a menu item, with the minimum and maximum the customer picks.
 */
public class Complement implements Serializable {

    @SerializedName("id")
    @Expose
    private Integer id;

    /**
     * Boxed Integer, so a missing min or max stays null rather than 0; unboxing such a value into
     * an int throws NullPointerException.
     */
    @SerializedName("min")
    @Expose
    private Integer min;

    @SerializedName("max")
    @Expose
    private Integer max;

    @SerializedName("menu")
    @Expose
    private MenuComplement menu;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getMin() {
        return min;
    }

    public void setMin(Integer min) {
        this.min = min;
    }

    public Integer getMax() {
        return max;
    }

    public void setMax(Integer max) {
        this.max = max;
    }

    public MenuComplement getMenu() {
        return menu;
    }

    public void setMenu(MenuComplement menu) {
        this.menu = menu;
    }
}
