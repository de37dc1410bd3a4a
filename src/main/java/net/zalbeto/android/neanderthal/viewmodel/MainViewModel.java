/*
 * Feeds the main views with promotion menus, highlights, cart products and orders. The two fetch
 * methods return the repository's LiveData to the caller and also copy the first successful,
 * non-null payload into a private MediatorLiveData, detaching the source after its first emission.
 * Cart products and orders come straight from the holders of CartRepository and
 * OrderListRepository.
 */
package net.zalbeto.android.neanderthal.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.List;

import net.zalbeto.android.neanderthal.model.HighlightModel;
import net.zalbeto.android.neanderthal.model.MenuPromotionMenu;
import net.zalbeto.android.neanderthal.model.Order;
import net.zalbeto.android.neanderthal.model.Product;
import net.zalbeto.android.neanderthal.model.Status;
import net.zalbeto.android.neanderthal.model.tools.ApiResponse;
import net.zalbeto.android.neanderthal.repository.CartRepository;
import net.zalbeto.android.neanderthal.repository.OrderListRepository;

public class MainViewModel extends ViewModel {

    /**
     * Receives the promotion menu data copied from a successful getMenuPromotionList response.
     */
    private final MediatorLiveData<MenuPromotionMenu>  mListablesmenuPromotion;
    {
        mListablesmenuPromotion = new MediatorLiveData<>();
    }

    /**
     * Receives the highlight data copied from a successful getHighlights response.
     */
    private final MediatorLiveData<HighlightModel>  mListablesHighlight;
    {
        mListablesHighlight = new MediatorLiveData<>();
    }

    private final MediatorLiveData<Status> mStatus;
    {
        mStatus = new MediatorLiveData<>();
    }

    public LiveData<ApiResponse<MenuPromotionMenu>> getMenuPromotionList() {
        LiveData<ApiResponse<MenuPromotionMenu>> menuPromotionListApiResponse = CartRepository.getMenuPromotionMenu();

        mListablesmenuPromotion.addSource(menuPromotionListApiResponse, apiResponse -> {
            // Removing the source on its first emission means each request feeds the mediator
            // once, so repeated calls leave no old sources attached.
            mListablesmenuPromotion.removeSource(menuPromotionListApiResponse);

            if(ApiResponse.isSuccess(apiResponse) && apiResponse.data != null) {
                mListablesmenuPromotion.setValue(apiResponse.data);
            }
        });
        // The caller gets the full ApiResponse, errors included, while the mediator keeps only
        // successful data.
        return menuPromotionListApiResponse;
    }

    public MutableLiveData<ArrayList<Product>> getCartProducts(){
        return  CartRepository.get().getCartProducts();
    }

    public MutableLiveData<List<Order>> getOrders(){
        return OrderListRepository.get().getOrders();
    }

    public LiveData<ApiResponse<HighlightModel>> getHighlights() {
        LiveData<ApiResponse<HighlightModel>> highlightsLiveData = CartRepository.gethighlights();

        mListablesHighlight.addSource(highlightsLiveData, apiResponse -> {
            // Same one-shot pattern as getMenuPromotionList: detach first, then copy only a
            // successful, non-null payload.
            mListablesHighlight.removeSource(highlightsLiveData);

            if(ApiResponse.isSuccess(apiResponse) && apiResponse.data != null) {
                mListablesHighlight.setValue(apiResponse.data);
            }
        });
        return highlightsLiveData;
    }
}
