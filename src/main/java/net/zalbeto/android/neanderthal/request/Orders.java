/*
 * Retrofit description of the order endpoints, each returning an RxJava type for a repository to
 * subscribe to. Paths with a leading slash resolve from the host root, while paths without one are
 * appended to the client's base URL. The two styles therefore reach different places when the base
 * URL has a path.
 */
package net.zalbeto.android.neanderthal.request;

import io.reactivex.Completable;
import io.reactivex.Observable;

import net.zalbeto.android.neanderthal.model.OrderCount;
import net.zalbeto.android.neanderthal.model.OrderModel;
import net.zalbeto.android.neanderthal.model.OrderSucess;
import net.zalbeto.android.neanderthal.model.ReOrderModel;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface Orders {
    /**
     * Restaurant id 1 is fixed in the path.
     */
    @POST("restaurants/1/orders")
    Observable<OrderSucess> saveOrder(@Body RequestBody order);

    @GET("orders")
    Observable<OrderModel> getOrders();

    @GET("/orderId/{id}")
    Observable<OrderModel> getOrder(@Path("id") String id);

    @DELETE("/orders/{id}")
    Completable deleteOrder(@Path("id") String id);

    @GET("orders/count")
    Observable<OrderCount> getOrdersCount();

    @GET("/orders/{id}/redo")
    Observable<ReOrderModel> redoOrder(@Path("id") String id);


}
