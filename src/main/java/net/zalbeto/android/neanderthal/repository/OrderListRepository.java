/*
 * Holds a shared LiveData list of Order behind a lazily created singleton, and starts requests
 * that fetch an OrderModel, either for all orders or for one id. Each request returns its own new
 * LiveData carrying one ApiResponse, posted on the main thread, and never writes to the shared
 * list. The shared list changes only through setOrders and addOrder, which both use setValue and
 * so belong on the main thread.
 */
package net.zalbeto.android.neanderthal.repository;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import net.zalbeto.android.neanderthal.model.Order;
import net.zalbeto.android.neanderthal.model.OrderModel;
import net.zalbeto.android.neanderthal.model.tools.ApiResponse;
import net.zalbeto.android.neanderthal.request.Orders;
import net.zalbeto.android.neanderthal.request.retrofit.ApiClient;

public class OrderListRepository {
    private static OrderListRepository instance;
    /**
     * Null until setOrders or addOrder first sets it.
     */
    private MutableLiveData<List<Order>> responseLiveData = new MutableLiveData<>();

    public static OrderListRepository get() {
        if (instance == null) {
            instance = new OrderListRepository();
        }
        return instance;
    }

    public MutableLiveData<List<Order>> getOrders() {
        return responseLiveData;
    }

    /**
     * The local responseLiveData hides the field, so this result goes only to the returned
     * LiveData and the cached order list stays as it is.
     */
    public LiveData<ApiResponse<OrderModel>> getOrderModel(){
        CompositeDisposable compositeDisposable = new CompositeDisposable();
        MutableLiveData<ApiResponse<OrderModel>> responseLiveData = new MutableLiveData<>();

        compositeDisposable.add(ApiClient.getClient()
                .create(Orders.class)
                .getOrders()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> responseLiveData.postValue(ApiResponse.success(result)),
                        throwable -> responseLiveData.postValue(ApiResponse.error(throwable))));
        return responseLiveData;
    }

    public void setOrders(List<Order> orders) {
        responseLiveData.setValue(orders);
    }

    /**
     * Prepends: with [o2, o1] stored, addOrder(o3) publishes a new list [o3, o2, o1], so observers
     * receive a new list object rather than a changed one.
     */
    public void addOrder(Order order) {
        ArrayList<Order> tempList = new ArrayList<>();

        if (responseLiveData.getValue() != null) {
            tempList.add(order);
            tempList.addAll(responseLiveData.getValue());
        } else {
            tempList = new ArrayList<>();
            tempList.add(order);
        }

        responseLiveData.setValue(tempList);
    }

    /**
     * Same pattern as getOrderModel, but for a single id; the result still arrives as an
     * OrderModel.
     */
    public LiveData<ApiResponse<OrderModel>> getOrderById(String order_id) {
        CompositeDisposable compositeDisposable = new CompositeDisposable();
        MutableLiveData<ApiResponse<OrderModel>> responseLiveData = new MutableLiveData<>();

        compositeDisposable.add(ApiClient.getClient()
                .create(Orders.class)
                .getOrder(order_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> responseLiveData.postValue(ApiResponse.success(result)),
                        throwable -> responseLiveData.postValue(ApiResponse.error(throwable))));
        return responseLiveData;
    }



}
