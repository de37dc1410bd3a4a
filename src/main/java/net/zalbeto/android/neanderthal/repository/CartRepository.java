/*
 * Keeps the shopping cart as a process-wide LiveData list of Product and merges incoming products
 * into it, and also starts several restaurant requests whose results arrive in fresh LiveData
 * wrapped in ApiResponse. addProducToCart decides per entry with the same GUID whether to add
 * quantities together or to drop the old entry, using the observation, ingredient and meat-point
 * comparisons, then publishes a new list with the incoming product first. Cart changes use
 * setValue, so they belong on the main thread. Each request method subscribes on the io scheduler,
 * observes on the main thread and posts exactly one success or error.
 */
package net.zalbeto.android.neanderthal.repository;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import net.zalbeto.android.neanderthal.model.HighlightModel;
import net.zalbeto.android.neanderthal.model.Ingredient;
import net.zalbeto.android.neanderthal.model.IngredientSection;
import net.zalbeto.android.neanderthal.model.MenuPromotionMenu;
import net.zalbeto.android.neanderthal.model.Product;
import net.zalbeto.android.neanderthal.model.Shipment;
import net.zalbeto.android.neanderthal.model.Status;
import net.zalbeto.android.neanderthal.model.tools.ApiResponse;
import net.zalbeto.android.neanderthal.request.Restaurants;
import net.zalbeto.android.neanderthal.request.retrofit.ApiClient;

public class CartRepository {

    /**
     * Created on the first get() call; every caller of get() shares this one cart.
     */
    private static CartRepository instance;

    /**
     * Null until setProducts, addProducToCart or cleanCart first sets it.
     */
    private MutableLiveData<ArrayList<Product>> responseLiveData = new MutableLiveData<>();

    /**
     * Only stored and returned through its getter and setter; no other method here reads it.
     */
    private boolean productNotCOmplementsAndObservation;

    public static CartRepository get() {
        if (instance == null) {
            instance = new CartRepository();
        }
        return instance;
    }

    public MutableLiveData<ArrayList<Product>> getCartProducts() {
        return responseLiveData;
    }

    /**
     * The list passed in becomes the stored value itself, and addProducToCart later removes
     * entries from that same object before it swaps in a new list.
     */
    public void setProducts(ArrayList<Product> products) {
        responseLiveData.setValue(products);
    }

     /**
      * With cart [A(guid g, qty 2)] and incoming A'(guid g, qty 1, same observation, ingredients
      * and meat point), actionRemoveExisting false removes A and sets A' to 3, giving [A'(3)].
      * With actionRemoveExisting true, every entry with guid g is removed whether it matches or
      * not, and A' keeps quantity 1.
      */
     public void addProducToCart(Product productIncoming, Boolean actionRemoveExisting) {

         ArrayList<Product> tempList = new ArrayList<>();

        if (responseLiveData.getValue() != null) {
            // Walks backwards so that remove(x) only shifts entries that have already been
            // visited.
            for(int x=responseLiveData.getValue().size()-1; x >= 0; x--) {
                Product p = responseLiveData.getValue().get(x);

                if(productIncoming.getGuid().equalsIgnoreCase(p.getGuid())){
                    // isComplementsEquals is called in both directions because each call only
                    // checks that one side's ingredients are contained in the other.
                    if(isObservationEquals(productIncoming, p) && isComplementsEquals(productIncoming, p) && isComplementsEquals(p, productIncoming) && !actionRemoveExisting && isPointMeatEqual(productIncoming, p)) {
                        //caso seja produtos iguais
                        //ou seja produto de mesmo GUID
                        // ponto da carne do produto de entrada e produto da lista igual
                        // observacao igual
                        // ingredientes iguais
                        // e operacao nao ser para remover
                        //entao apenas soma a quantidade
                        //esse produto vai ser removido da lista e readicionado depois com a quantidade somada

                        responseLiveData.getValue().remove(x);

                        // The incoming object itself is changed, and if several matching entries
                        // exist their quantities all accumulate into it.
                        productIncoming.setQuantity(productIncoming.getQuantity() + p.getQuantity());
                    } else {
                        //produtos de mesmo GUID que nao serao somados
                        if(actionRemoveExisting){
                            responseLiveData.getValue().remove(x);
                        }
                    }
                }
            }
            // The incoming product always goes to index 0, followed by the remaining entries in
            // their existing order.
            tempList.add(productIncoming);
            tempList.addAll(responseLiveData.getValue());
        } else {
            tempList = new ArrayList<>();
            tempList.add(productIncoming);
        }

        responseLiveData.setValue(tempList);
    }

    /**
     * Equal when both meat points are null, or when both are present with the same id; exactly one
     * null means different.
     */
    private boolean isPointMeatEqual(Product productIncoming, Product p) {

        if(productIncoming.getEnumMeatPoint() == null && p.getEnumMeatPoint() == null){
            return true;
        } else if(productIncoming.getEnumMeatPoint() != null && p.getEnumMeatPoint() == null){
            return false;
        } else if(productIncoming.getEnumMeatPoint() == null && p.getEnumMeatPoint() != null){
            return false;
        } else if(productIncoming.getEnumMeatPoint().getId() != p.getEnumMeatPoint().getId()){
            return false;
        }

        return true;
    }

    /**
     * Only checks that each ingredient of the incoming product exists in p with the same quantity;
     * extra ingredients in p are not compared here, so addProducToCart checks both ways.
     */
    private boolean isComplementsEquals(Product productIncoming, Product p) {

        // A GUID match with a different quantity returns false at once, and an ingredient found in
        // no section of p also returns false. An incoming product with no sections or no
        // ingredients counts as equal.
        for(IngredientSection section : productIncoming.getIngredients()){
            for(Ingredient i : section.getIngredient()){
                Boolean hasEquals = false;
                for(IngredientSection sectionP : p.getIngredients()){
                    for(Ingredient ip : sectionP.getIngredient()){
                        if(i.getGuid().equalsIgnoreCase(ip.getGuid())){
                            //o ingrediente existe para esse item
                            if(i.getQuantity() == ip.getQuantity()){
                                //o ingrediente possui a mesma quantidade para esse item
                                //logo ele eh igual e eu posso adicionar a quantidade
                                hasEquals = true;
                            } else {
                                //a seção existe e o complemento nessa seção possui quantidade diferente
                                //logo ele nao eh igual
                                return false;
                            }
                        }
                    }
                }
                 if(!hasEquals){
                    // a seção existe e o complemento nessa seção nao foi encontrado
                    //logo ele nao eh igual
                     return false;
                 }
            }
        }
        return true;
    }

    private boolean isObservationEquals(Product productIncoming, Product p) {
        // Compared ignoring case, so "Sem cebola" matches "sem cebola".
        return productIncoming.getObservationOrder().equalsIgnoreCase(p.getObservationOrder());
    }


    /**
     * Sets an empty list rather than null, so addProducToCart takes its merge branch afterwards.
     */
    public void cleanCart() {
        responseLiveData.setValue(new ArrayList<>());
    }


    /**
     * Static, and each call builds a new LiveData and a new request; observers of an older call's
     * LiveData do not see later results.
     */
    public static LiveData<ApiResponse<MenuPromotionMenu>> getMenuPromotionMenu() {
        CompositeDisposable compositeDisposable = new CompositeDisposable();
        MutableLiveData<ApiResponse<MenuPromotionMenu>> responseLiveData = new MutableLiveData<>();

        compositeDisposable.add(ApiClient.getClient(true)
                .create(Restaurants.class)
                .getMenuPromotionMenu()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> responseLiveData.postValue(ApiResponse.success(result)),
                        throwable -> responseLiveData.postValue(ApiResponse.error(throwable))));
        return responseLiveData;
    }

    public static LiveData<ApiResponse<HighlightModel>> gethighlights() {
        CompositeDisposable compositeDisposable = new CompositeDisposable();
        MutableLiveData<ApiResponse<HighlightModel>> responseLiveData = new MutableLiveData<>();

        compositeDisposable.add(ApiClient.getClient(true)
                .create(Restaurants.class)
                .gethighlights()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> responseLiveData.postValue(ApiResponse.success(result)),
                        throwable -> responseLiveData.postValue(ApiResponse.error(throwable))));
        return responseLiveData;
    }
    /**
     * An instance method, unlike the other requests here, and it uses the no-argument getClient()
     * where the static calls pass true.
     */
    public LiveData<ApiResponse<Shipment>> getTax_val(String address_id) {
        CompositeDisposable compositeDisposable = new CompositeDisposable();
        MutableLiveData<ApiResponse<Shipment>> responseLiveData = new MutableLiveData<>();

        compositeDisposable.add(ApiClient.getClient()
                .create(Restaurants.class)
                .geTaxtVal(address_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> responseLiveData.postValue(ApiResponse.success(result)),
                        throwable -> responseLiveData.postValue(ApiResponse.error(throwable))));
        return responseLiveData;
    }


    public boolean isProductNotCOmplementsAndObservation() {
        return productNotCOmplementsAndObservation;
    }

    public void setProductNotCOmplementsAndObservation(boolean productNotCOmplementsAndObservation) {
        this.productNotCOmplementsAndObservation = productNotCOmplementsAndObservation;
    }

    public static LiveData<ApiResponse<Status>> isRestaurantOpen() {
        CompositeDisposable compositeDisposable = new CompositeDisposable();
        MutableLiveData<ApiResponse<Status>> responseLiveData = new MutableLiveData<>();

        compositeDisposable.add(ApiClient.getClient(true)
                .create(Restaurants.class)
                .isRestaurantOpen()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> responseLiveData.postValue(ApiResponse.success(result)),
                        throwable -> responseLiveData.postValue(ApiResponse.error(throwable))));
        return responseLiveData;
    }
}
