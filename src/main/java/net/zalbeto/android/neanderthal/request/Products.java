/*
 * Retrofit description of product reads: two list endpoints parse into ArrayList<Product>, and the
 * restaurant 1 menu comes back once as a Single list of categories.
 */
package net.zalbeto.android.neanderthal.request;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

import net.zalbeto.android.neanderthal.model.Product;
import net.zalbeto.android.neanderthal.model.ProductCategory;

import retrofit2.http.GET;

public interface Products {

    @GET("v1/products/categories")
    Observable<ArrayList<Product>> getCategories();

    @GET("/restaurants/1/highlights")
    Observable<ArrayList<Product>> getProducts();

    @GET("/restaurants/1/menu")
    Single<List<ProductCategory>> get();

}
