/*
 * Passes a search string to the products repository and returns its observable ApiResponse result.
 */
package net.zalbeto.android.neanderthal.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import net.zalbeto.android.neanderthal.model.ProductModel;
import net.zalbeto.android.neanderthal.model.tools.ApiResponse;
import net.zalbeto.android.neanderthal.repository.ProductsRepository;

public class SearchProductViewModel extends ViewModel {

    /**
     * Keeps no state, so each call queries the repository again and yields its LiveData.
     */
    public LiveData<ApiResponse<ProductModel>> getProductsBySearch(String search) {
        return ProductsRepository.get().getProductsBySearch(search);
    }

}
