/*
 * Gives cart views their cart, user, shipping and restaurant-status data by delegating to
 * CartRepository and UserRepository. This class keeps only a shipping value string and a status
 * mirror. Requests that need the user's token first copy the token stored in Preferences into
 * UserRepository. The shipping value arrives as text through setTaxVal and leaves getTaxVal as a
 * rounded float.
 */
package net.zalbeto.android.neanderthal.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;

import net.zalbeto.android.neanderthal.model.Product;
import net.zalbeto.android.neanderthal.model.Shipment;
import net.zalbeto.android.neanderthal.model.Status;
import net.zalbeto.android.neanderthal.model.tools.ApiResponse;
import net.zalbeto.android.neanderthal.repository.CartRepository;
import net.zalbeto.android.neanderthal.repository.UserRepository;
import net.zalbeto.android.neanderthal.util.FormatHelper;
import net.zalbeto.android.neanderthal.util.Preferences;

public class CartViewModel extends AndroidViewModel {
    /**
     * Raw text from setTaxVal. It may be null or non-numeric, and getTaxVal turns either case into
     * 0.
     */
    private String taxVal;

    /**
     * Receives the data of an isRestaurantOpen response once that response succeeds with non-null
     * data.
     */
    private final MediatorLiveData<Status> mStatus;
    {
        mStatus = new MediatorLiveData<>();
    }

    public CartViewModel(Application application){
        super(application);
    }

    public MutableLiveData<ArrayList<Product>> getCartProducts(){
       return  CartRepository.get().getCartProducts();
    }


    public MediatorLiveData<ApiResponse> getUser(){
        // The stored token goes into UserRepository before getUserV is called, so the repository
        // holds the current token when that call runs.
        UserRepository.get().setToken(Preferences.getToken(this.getApplication()));

        MediatorLiveData<ApiResponse> data = new MediatorLiveData<>();

        // Success and error responses are both forwarded unchanged, so observers must check
        // ApiResponse.isSuccess themselves.
        data.addSource(UserRepository.get().getUserV(), apiResponse -> {
            if (ApiResponse.isSuccess(apiResponse)) {
                data.setValue(apiResponse);
            } else {
                data.setValue(apiResponse);
            }
        });
        return data;
    }

    public void setProducts(ArrayList<Product> products){
        CartRepository.get().setProducts(products);
    }

    public void addProducToCart(Product product,Boolean actionRemoveExisting) {
        CartRepository.get().addProducToCart(product,actionRemoveExisting);
    }

    public LiveData<ApiResponse<Shipment>> getTaxVal(String idAdress) {
        return CartRepository.get().getTax_val(idAdress);
    }

    public void setTaxVal(String taxVal) {
        this.taxVal = taxVal;
    }

    /**
     * Parses taxVal and passes it to FormatHelper.round with 2 as the second argument. Any
     * exception returns 0f instead of propagating, for example a null taxVal
     * (NullPointerException) or "abc" (NumberFormatException).
     */
    public Float getTaxVal() {
        try{
            return (float) FormatHelper.round(Float.valueOf(this.taxVal),2);
        }catch (Exception e){
            return 0f;
        }
    }


    public LiveData<ApiResponse<Status>> isRestaurantOpen() {
        LiveData<ApiResponse<Status>> restaurantStatusApiResponse = CartRepository.isRestaurantOpen();

        mStatus.addSource(restaurantStatusApiResponse, apiResponse -> {
            // The source is detached on its first emission, so each call's LiveData updates
            // mStatus at most once and does not stay attached.
            mStatus.removeSource(restaurantStatusApiResponse);

            // A failed response or one with no data leaves mStatus unchanged. The caller still
            // sees that response on the returned LiveData.
            if(ApiResponse.isSuccess(apiResponse) && apiResponse.data != null) {
                mStatus.setValue(apiResponse.data);
            }
        });
        return restaurantStatusApiResponse;
    }
}
