/*
 * Exposes a single product response holder that is static. Every instance of this class, and every
 * caller, shares the same value, and that value outlives any one ViewModel.
 */
package net.zalbeto.android.neanderthal.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import net.zalbeto.android.neanderthal.model.Product;
import net.zalbeto.android.neanderthal.model.tools.ApiResponse;

public class ProductDetailViewModel extends ViewModel {

    public static final MutableLiveData<ApiResponse<Product>> responseLiveDataProduct = new MutableLiveData<>();

    public MutableLiveData<ApiResponse<Product>> getProduct() {
            return responseLiveDataProduct;
    }

}
