/*
 * Serves the order list views. It loads the user's orders and promotion menu, stores a chosen
 * order list in OrderListRepository, and removes or repeats orders through OrderRepository. Each
 * authenticated load first copies the token from Preferences into UserRepository. The promotion
 * menu uses a one-shot mirror: the first successful, non-null payload is copied into a private
 * mediator, while the caller receives the raw response LiveData.
 */
package net.zalbeto.android.neanderthal.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.List;

import net.zalbeto.android.neanderthal.model.MenuPromotionMenu;
import net.zalbeto.android.neanderthal.model.Order;
import net.zalbeto.android.neanderthal.model.OrderModel;
import net.zalbeto.android.neanderthal.model.ReOrderModel;
import net.zalbeto.android.neanderthal.model.tools.ApiResponse;
import net.zalbeto.android.neanderthal.repository.CartRepository;
import net.zalbeto.android.neanderthal.repository.OrderListRepository;
import net.zalbeto.android.neanderthal.repository.OrderRepository;
import net.zalbeto.android.neanderthal.repository.UserRepository;
import net.zalbeto.android.neanderthal.util.Preferences;

public class OrderListViewModel extends AndroidViewModel {

    /**
     * Receives the promotion menu data from a successful getMenuPromotionList response.
     */
    private final MediatorLiveData<MenuPromotionMenu>  mListablesmenuPromotion;
    {
        mListablesmenuPromotion = new MediatorLiveData<>();
    }

    public OrderListViewModel(Application application){
        super(application);
    }


    public MediatorLiveData<ApiResponse> getOrders(){
        // The token is set before getOrderModel is called, so UserRepository holds the stored
        // token when the request is made.
        UserRepository.get().setToken(Preferences.getToken(this.getApplication()));

        MediatorLiveData<ApiResponse> data = new MediatorLiveData<>();

        // Errors are forwarded like successes, so observers must test ApiResponse.isSuccess before
        // reading the data.
        data.addSource(OrderListRepository.get().getOrderModel(), apiResponse -> {
            if (ApiResponse.isSuccess(apiResponse)) {
                data.setValue(apiResponse);
            } else {
                data.setValue(apiResponse);
            }
        });
        return data;
    }

    public void setOrders(List<Order> orders) {
        OrderListRepository.get().setOrders(orders);
    }

    /**
     * Unwraps the order list from an OrderModel, for example the data of a successful getOrders
     * response. A null orderModel throws NullPointerException.
     */
    public List<Order> transformationProduct(OrderModel orderModel) {
        return orderModel.getOrder();
    }

    public MutableLiveData<ApiResponse> removeOrder(String orderId) {
       // Returns OrderRepository's result directly, without setting a token first.
       return OrderRepository.get().removeOrder(orderId);
    }

    public LiveData<ApiResponse<ReOrderModel>> redoOrder(String orderId) {
        return OrderRepository.get().reDoOrder(orderId);
    }

    public LiveData<ApiResponse<MenuPromotionMenu>> getMenuPromotionList() {
        LiveData<ApiResponse<MenuPromotionMenu>> menuPromotionListApiResponse = CartRepository.getMenuPromotionMenu();

        mListablesmenuPromotion.addSource(menuPromotionListApiResponse, apiResponse -> {
            // The source is detached on its first emission, so each request updates the mediator
            // at most once.
            mListablesmenuPromotion.removeSource(menuPromotionListApiResponse);

            if(ApiResponse.isSuccess(apiResponse) && apiResponse.data != null) {
                mListablesmenuPromotion.setValue(apiResponse.data);
            }
        });
        return menuPromotionListApiResponse;
    }
}
