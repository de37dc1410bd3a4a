/*
 * Gson model of a menu product, plus a conversion from a Highlight. The annotated fields map the
 * product's JSON keys, while oldPrice and enumMeatPoint carry no annotations and hold client-side
 * state. getTransformationProduct turns a Highlight and its complements into a Product whose
 * ingredient sections mirror each complement menu.
 */
package net.zalbeto.android.neanderthal.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.zalbeto.android.neanderthal.enums.EnumMeatPoint;

public class Product implements Serializable {

    @SerializedName("id")
    @Expose
    private String guid;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("description")
    @Expose
    private String description;

    @SerializedName("price")
    @Expose
    private float price;

    @SerializedName("category")
    @Expose
    private String category;

    /**
     * Starts as an empty list, so code can add to it right after construction, as
     * getTransformationProduct does, and when the JSON omits the key.
     */
    @SerializedName("ingredients")
    @Expose
    private List<IngredientSection> ingredients = new ArrayList<>();

    @SerializedName("images")
    @Expose
    private List<String> images = new ArrayList<>();

    /**
     * Boxed, so a missing "is_in_sale" stays null; isSale() maps that null to false.
     */
    @SerializedName("is_in_sale")
    @Expose
    private Boolean isSale;

    /**
     * Defaults to an empty string rather than null, so it can be read or sent before any
     * observation is entered.
     */
    @SerializedName("observation_order")
    @Expose
    private String observationOrder = "";

    @SerializedName("observation_restaurant")
    @Expose
    private String observationRestaurant;

    @SerializedName("quantity")
    @Expose
    private int quantity;

    private float oldPrice;

    private EnumMeatPoint enumMeatPoint;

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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public List<IngredientSection> getIngredients() {
        return ingredients;
    }

    public void setIngredients(List<IngredientSection> ingredients) {
        this.ingredients = ingredients;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    /**
     * Turns a null flag into false, so callers never unbox null.
     */
    public Boolean isSale() {
        return isSale != null ? isSale : false;
    }

    public void setIsSale(Boolean sale) {
        isSale = sale;
    }

    public String getObservationOrder() {
        return observationOrder;
    }

    public void setObservationOrder(String observationOrder) {
        this.observationOrder = observationOrder;
    }

    public String getObservationRestaurant() {
        return observationRestaurant;
    }

    public void setObservationRestaurant(String observationRestaurant) {
        this.observationRestaurant = observationRestaurant;
    }

    public void setOldPrice(float oldPrice) {
        this.oldPrice = oldPrice;
    }

    public float getOldPrice() {
        return oldPrice;
    }


    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    /**
     * Builds a Product from a Highlight. Each complement becomes one IngredientSection, keyed by
     * the complement id and named after its menu title. Each menu item becomes one Ingredient with
     * the complement's min and max, the item's price and a default quantity of 0. For example, a
     * highlight with one complement whose menu has two items yields one section of two ingredients
     * that share the same min and max. The complement ids and item ids must be non-null, since
     * toString is called on them.
     */
    public static Product getTransformationProduct(Highlight highlight) {
        Product mProduct = new Product();

        // The image list starts empty, so the logo becomes the product's only image.
        mProduct.getImages().add(highlight.getLogo());
        mProduct.setName(highlight.getTitle());
        mProduct.setPrice(highlight.getPrice());
        mProduct.setDescription(highlight.getDescription());
        // The highlight's description fills both the description and the restaurant observation.
        mProduct.setObservationRestaurant(highlight.getDescription());
        mProduct.setGuid(highlight.getId());

        for (Complements complements : highlight.getComplements()) {
            List<ItemsMenuComplement> itemsMenuComplements = complements.getMenu().getItems();
            IngredientSection ingredientSection = new IngredientSection();
            ingredientSection.setGuid(complements.getId().toString());
            ingredientSection.setName(complements.getMenu().getTitle());

            for (ItemsMenuComplement itemsMenuComplement : itemsMenuComplements) {
                Ingredient ingredient = new Ingredient();

                ingredient.setName(itemsMenuComplement.getTitle());
                ingredient.setDefaultQuantity(0);
                ingredient.setMinimum(complements.getMin());
                ingredient.setMaximum(complements.getMax());
                ingredient.setPrice(itemsMenuComplement.getPrice());

                ingredient.setGuid(itemsMenuComplement.getId().toString());
                ingredientSection.getIngredient().add(ingredient);
            }
            mProduct.getIngredients().add(ingredientSection);
        }
        return mProduct;
    }

    public EnumMeatPoint getEnumMeatPoint() {
        return enumMeatPoint;
    }

    public void setEnumMeatPoint(EnumMeatPoint enumMeatPoint) {
        this.enumMeatPoint = enumMeatPoint;
    }
}
