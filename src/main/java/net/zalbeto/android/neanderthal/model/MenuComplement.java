/*
 * Gson-mapped body of a Complement's menu key: title names the group, and items lists its
 * ItemsMenuComplement options.
 */
package net.zalbeto.android.neanderthal.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Title and option list of a complement group.
 */
public class MenuComplement implements Serializable {

    @SerializedName("title")
    @Expose
    private String title;

    /**
     * Starts as an empty list, so a group without options can still be iterated. The getter
     * returns this same list, so changes made through it stick.
     */
    @SerializedName("items")
    @Expose
    private List<ItemsMenuComplement> items = new ArrayList<>();

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<ItemsMenuComplement> getItems() {
        return items;
    }

    public void setItems(List<ItemsMenuComplement> items) {
        this.items = items;
    }
}
