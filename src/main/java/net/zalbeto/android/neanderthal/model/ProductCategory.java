/*
 * Local grouping of Product objects under a name and a sale flag. It has no Gson annotations, and
 * its fields start as null, an empty list and false.
 */
package net.zalbeto.android.neanderthal.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Menu section as shown by the app, built locally from a Menus.
 */
public class ProductCategory implements Serializable {

    private String name;

    /**
     * The getter returns this list itself, so products added through it stay in the category.
     */
    private ArrayList<Product> products = new ArrayList<>();

    private boolean sale;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<Product> getProducts() {
        return products;
    }

    public void setProducts(ArrayList<Product> products) {
        this.products = products;
    }

    public boolean isSale() {
        return sale;
    }

    public void setSale(boolean sale) {
        this.sale = sale;
    }
}
