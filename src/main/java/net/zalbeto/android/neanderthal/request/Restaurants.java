/*
 * Retrofit description of restaurant 1's read-only endpoints, each returning an Observable that
 * emits the parsed body. The shipment and search calls take their single input as a query
 * parameter that Retrofit adds from the method argument; a null argument leaves that parameter
 * out.
 */
package net.zalbeto.android.neanderthal.request;

import io.reactivex.Observable;

import net.zalbeto.android.neanderthal.model.HighlightModel;
import net.zalbeto.android.neanderthal.model.MenuPromotionMenu;
import net.zalbeto.android.neanderthal.model.ProductModel;
import net.zalbeto.android.neanderthal.model.Shipment;
import net.zalbeto.android.neanderthal.model.Status;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface Restaurants {

    @GET("/restaurants/1/shipment")
    Observable<Shipment> geTaxtVal(@Query("address") String address);

    @GET("restaurants/1/search")
    Observable<ProductModel> getProductsBySearch(@Query("search") String search);

    @GET("restaurants/1/highlights")
    Observable<HighlightModel> gethighlights();

    @GET("restaurants/1/status")
    Observable<Status> isRestaurantOpen();

    @GET("restaurants/1/menu")
    Observable<MenuPromotionMenu> getMenuPromotionMenu();

}
