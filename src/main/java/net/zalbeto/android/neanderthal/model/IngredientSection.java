/*
 * Gson-mapped group of Ingredient options: id maps onto guid, name onto name, and the JSON
 * "ingredients" array onto the ingredient list.
 */
package net.zalbeto.android.neanderthal.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Section of options of a product, built from a complement group.
 */
public class IngredientSection implements Serializable {

    @SerializedName("id")
    @Expose
    private String guid;

    @SerializedName("name")
    @Expose
    private String name;

    /**
     * Singular field name over a plural JSON key. The list starts empty, so a section without
     * options can still be iterated, and the getter returns this same list.
     */
    @SerializedName("ingredients")
    @Expose
    private List<Ingredient> ingredient = new ArrayList<>();

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Ingredient> getIngredient() {
        return ingredient;
    }

    public void setIngredient(List<Ingredient> ingredient) {
        this.ingredient = ingredient;
    }
}
