/*
 * Gson maps the response's "menus" array onto a list of Menus; the list starts empty, so a body
 * without that key yields no sections instead of null.
 */
package net.zalbeto.android.neanderthal.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Response of the menu request: the menu sections.
 */
public class MenuPromotionMenu implements Serializable {

    @SerializedName("menus")
    @Expose
    private List<Menus> menus = new ArrayList<>();

    public List<Menus> getMenus() {
        return menus;
    }

    public void setMenus(List<Menus> menus) {
        this.menus = menus;
    }
}
