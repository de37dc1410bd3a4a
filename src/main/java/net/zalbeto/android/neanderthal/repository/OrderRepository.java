/*
 * Keeps the current Order in a shared LiveData behind a lazily created singleton, and starts order
 * requests: create, delete, count and redo. Each request builds its own LiveData, subscribes on
 * the io scheduler, observes on the main thread and delivers a single ApiResponse, success or
 * error. None of the requests write to the shared current-order LiveData; only setOrder does.
 */
package net.zalbeto.android.neanderthal.repository;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import net.zalbeto.android.neanderthal.model.Order;
import net.zalbeto.android.neanderthal.model.OrderCount;
import net.zalbeto.android.neanderthal.model.OrderSucess;
import net.zalbeto.android.neanderthal.model.ReOrderModel;
import net.zalbeto.android.neanderthal.model.SendOrder;
import net.zalbeto.android.neanderthal.model.tools.ApiResponse;
import net.zalbeto.android.neanderthal.request.Orders;
import net.zalbeto.android.neanderthal.request.retrofit.ApiClient;

import okhttp3.RequestBody;

public class OrderRepository {

    private static OrderRepository instance;
    /**
     * The current order; replaced only by setOrder, which uses setValue and so expects the main
     * thread.
     */
    private MutableLiveData<Order> responseLiveData = new MutableLiveData<>();

    /**
     * insertOrder takes a parameter with the same name, which hides this field inside that method.
     */
    private SendOrder sendOrder = new SendOrder();

    public static OrderRepository get() {
        if (instance == null) {
            instance = new OrderRepository();
        }
        return instance;
    }

    public MutableLiveData<Order> getOrders() {
        return responseLiveData;
    }

    public void setOrder(Order order) {
        responseLiveData.setValue(order);
    }

    public void finishCurrentOrder() {
        Order order = responseLiveData.getValue();

    }


    /**
     * The whole payload string is logged at info level under the tag " ->  " before being turned
     * into the request body by ApiClient.parseToResqueBody.
     */
    public LiveData<ApiResponse<OrderSucess>> insertOrder(String sendOrder) {
        Log.i(" ->  ",sendOrder.toString() );
        CompositeDisposable compositeDisposable = new CompositeDisposable();
        RequestBody body = ApiClient.parseToResqueBody(sendOrder);
        MutableLiveData<ApiResponse<OrderSucess>> responseLiveData = new MutableLiveData<>();

        compositeDisposable.add(ApiClient.getClient()
                .create(Orders.class)
                .saveOrder(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> responseLiveData.postValue(ApiResponse.success(result)),
                        throwable -> responseLiveData.postValue(ApiResponse.error(throwable))));
        return responseLiveData;
    }

    /**
     * Uses the raw ApiResponse because the delete completes with no value, so success() carries
     * null data and code 200. setValue is allowed here because observeOn(mainThread) runs both
     * callbacks on the main thread.
     */
    public MutableLiveData<ApiResponse> removeOrder(String orderId) {
        CompositeDisposable compositeDisposable = new CompositeDisposable();
        MutableLiveData<ApiResponse> responseLiveData = new MutableLiveData<>();
        compositeDisposable.add(ApiClient.getClient()
                .create(Orders.class)
                .deleteOrder(orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> responseLiveData.setValue(ApiResponse.success()),
                        throwable -> responseLiveData.setValue(ApiResponse.error(throwable))));
        return responseLiveData;
    }

public MutableLiveData<ApiResponse<OrderCount>> getOrdersCount() {
    CompositeDisposable compositeDisposable = new CompositeDisposable();
    MutableLiveData<ApiResponse<OrderCount>> responseLiveData = new MutableLiveData<>();

    compositeDisposable.add(ApiClient.getClient()
            .create(Orders.class)
            .getOrdersCount()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(result -> responseLiveData.postValue(ApiResponse.success(result)),
                    throwable -> responseLiveData.postValue(ApiResponse.error(throwable))));
    return responseLiveData;
}

    /**
     * Takes the id of an earlier order and returns the server's ReOrderModel; the cart is not
     * updated here.
     */
    public MutableLiveData<ApiResponse<ReOrderModel>> reDoOrder(String orderId) {
        CompositeDisposable compositeDisposable = new CompositeDisposable();
        MutableLiveData<ApiResponse<ReOrderModel>> responseLiveData = new MutableLiveData<>();

        compositeDisposable.add(ApiClient.getClient()
                .create(Orders.class)
                .redoOrder(orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> responseLiveData.postValue(ApiResponse.success(result)),
                        throwable -> responseLiveData.postValue(ApiResponse.error(throwable))));
        return responseLiveData;
    }
}
