/*
 * Handles placing an order and showing its totals. The current order lives in OrderRepository.
 * insertOrder serialises a SendOrder with Gson and sends it after setting the stored token. The
 * price getters format the shipment and item totals of the SendOrder given to setSendOrder, so
 * that setter must run before any of them. clearCart empties the cart held by CartRepository.
 */
package net.zalbeto.android.neanderthal.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;

import net.zalbeto.android.neanderthal.model.Order;
import net.zalbeto.android.neanderthal.model.OrderSucess;
import net.zalbeto.android.neanderthal.model.SendOrder;
import net.zalbeto.android.neanderthal.model.tools.ApiResponse;
import net.zalbeto.android.neanderthal.repository.CartRepository;
import net.zalbeto.android.neanderthal.repository.OrderRepository;
import net.zalbeto.android.neanderthal.repository.UserRepository;
import net.zalbeto.android.neanderthal.util.FormatHelper;
import net.zalbeto.android.neanderthal.util.Preferences;

import org.json.JSONException;

public class OrderViewModel extends AndroidViewModel {

    /**
     * Must be set through setSendOrder before any price getter runs, because all three getters
     * read it without a null check.
     */
    private SendOrder sendOrder;
    public OrderViewModel(Application application){
        super(application);
    }

    public MutableLiveData<Order> getOrder(){
        return OrderRepository.get().getOrders();
    }

    public void setOrder(Order order) {
        OrderRepository.get().setOrder(order);
    }

    public void clearCart() {
        CartRepository.get().cleanCart();
    }

    public LiveData<ApiResponse<OrderSucess>> insertOrder(SendOrder order) throws JSONException {
        UserRepository.get().setToken(Preferences.getToken(this.getApplication()));

        // Gson serialises the whole SendOrder, so the JSON carries every field Gson picks up from
        // that object.
        String jsonInString = new Gson().toJson(order);

        return OrderRepository.get().insertOrder(jsonInString);
    }

    public String getDeliveryTax() {
        return FormatHelper.formatPrice(sendOrder.getShipment());
    }

    public String getDeliveryTotItems() {
        return FormatHelper.formatPrice(sendOrder.getTotPriceItems());
    }


    /**
     * Adds the two totals before formatting them. For example, a shipment of 5 and items totalling
     * 20 pass 25 to formatPrice.
     */
    public String getValueTotal() {
        return FormatHelper.formatPrice(sendOrder.getShipment() + sendOrder.getTotPriceItems());
    }

    public void setSendOrder(SendOrder sendOrder) {
        this.sendOrder = sendOrder;
    }
}
