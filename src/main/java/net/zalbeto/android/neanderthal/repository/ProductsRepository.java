/*
 * Runs a product search for a keyword against the restaurant API, behind a lazily created
 * singleton that keeps no state of its own. Each search builds a new request and a new LiveData,
 * subscribes on the io scheduler and posts one ApiResponse holding either the ProductModel or the
 * error.
 */
package net.zalbeto.android.neanderthal.repository;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import net.zalbeto.android.neanderthal.model.ProductModel;
import net.zalbeto.android.neanderthal.model.tools.ApiResponse;
import net.zalbeto.android.neanderthal.request.Restaurants;
import net.zalbeto.android.neanderthal.request.retrofit.ApiClient;

public class ProductsRepository {

    private static ProductsRepository instance;

    public static ProductsRepository get() {
        if (instance == null) {
            instance = new ProductsRepository();
        }
        return instance;
    }

    /**
     * Each call starts its own request, so several searches typed quickly can each deliver, and
     * each to its own LiveData.
     */
    public LiveData<ApiResponse<ProductModel>> getProductsBySearch(String keyword) {
        CompositeDisposable compositeDisposable = new CompositeDisposable();
        MutableLiveData<ApiResponse<ProductModel>> responseLiveData = new MutableLiveData<>();

        compositeDisposable.add(ApiClient.getClient(true)
                .create(Restaurants.class)
                .getProductsBySearch(keyword)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> responseLiveData.postValue(ApiResponse.success(result)),
                        throwable -> responseLiveData.postValue(ApiResponse.error(throwable))));
        return responseLiveData;
    }
}
