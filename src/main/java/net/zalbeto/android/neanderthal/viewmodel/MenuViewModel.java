/*
 * Holds menu data that its owner pushes in: categories, promotion menu, highlights and products.
 * Each is kept in its own MutableLiveData and exposed as read-only LiveData. Nothing is fetched
 * here, so observers receive nothing until the matching setter runs. The setters use setValue and
 * must be called on the main thread.
 */
package net.zalbeto.android.neanderthal.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;

import net.zalbeto.android.neanderthal.model.HighlightModel;
import net.zalbeto.android.neanderthal.model.MenuPromotionMenu;
import net.zalbeto.android.neanderthal.model.Product;
import net.zalbeto.android.neanderthal.model.ProductCategory;

public class MenuViewModel extends ViewModel {


    /**
     * The holders are final, so an observer attached through a getter keeps receiving every later
     * value passed to the setters.
     */
    private final MutableLiveData<ArrayList<ProductCategory>> productsCategory = new MutableLiveData<>();
    private final MutableLiveData<MenuPromotionMenu> menuPromotion = new MutableLiveData<>();
    private final MutableLiveData<HighlightModel> highlights = new MutableLiveData<>();
    private final MutableLiveData<ArrayList<Product>> products = new MutableLiveData<>();


    public MenuViewModel() {
    }

    public void setProductsCategory(ArrayList<ProductCategory> productCategory) {
        this.productsCategory.setValue(productCategory);
    }
    public void setMenuPromotionList(MenuPromotionMenu promotionMenu) {
        this.menuPromotion.setValue(promotionMenu);
    }
    public LiveData<MenuPromotionMenu> getMenuPromotionMenu() {
        return this.menuPromotion;
    }
    public void setHighlights(HighlightModel menuHighlight) {
        this.highlights.setValue(menuHighlight);
    }
    public void setProducts(ArrayList<Product> product) {
        this.products.setValue(product);
    }

    public LiveData<ArrayList<ProductCategory>> getProductsCategory() {
        return productsCategory;
    }

    public LiveData<HighlightModel> getHighlights() {
        return highlights;
    }

    public LiveData<ArrayList<Product>> getProducts() {
        return products;
    }

}
