/*
 * Builds a fixed catalogue of card brands, each pairing a numeric id with a drawable resource and
 * a selection flag. getBrands creates fresh instances on every call, so a selected flag set on one
 * list never shows up in another. filterBrands narrows that catalogue to the ids a caller
 * supplies.
 */
package net.zalbeto.android.neanderthal.view.payment;

import java.util.ArrayList;

import net.zalbeto.android.neanderthal.R;

public class CardBrand {
    private int id;
    private int drawable;
    /**
     * Starts false; only setIsSelected changes it.
     */
    private boolean selected = false;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getDrawable() {
        return drawable;
    }

    public void setDrawable(int drawable) {
        this.drawable = drawable;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setIsSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Callers see the brands in this order (ids 4, 3, then 5 through 10). The ids are not
     * sequential, so lookups must match on getId rather than on list position.
     */
    public static ArrayList<CardBrand> getBrands() {
        ArrayList<CardBrand> brandArrayList = new ArrayList<>();
        CardBrand brand = new CardBrand();
        brand.setId(4);
        brand.setDrawable(R.drawable.ic_visa);
        brandArrayList.add(brand);

        brand = new CardBrand();
        brand.setId(3);
        brand.setDrawable(R.drawable.ic_master);
        brandArrayList.add(brand);

        brand = new CardBrand();
        brand.setId(5);
        brand.setDrawable(R.drawable.ic_hipercard);
        brandArrayList.add(brand);

        brand = new CardBrand();
        brand.setId(6);
        brand.setDrawable(R.drawable.ic_elo);
        brandArrayList.add(brand);

        brand = new CardBrand();
        brand.setId(7);
        brand.setDrawable(R.drawable.ic_american);
        brandArrayList.add(brand);

        brand = new CardBrand();
        brand.setId(8);
        brand.setDrawable(R.drawable.ic_vr);
        brandArrayList.add(brand);

        brand = new CardBrand();
        brand.setId(9);
        brand.setDrawable(R.drawable.ic_alelo);
        brandArrayList.add(brand);

        brand = new CardBrand();
        brand.setId(10);
        brand.setDrawable(R.drawable.ic_hiper);
        brandArrayList.add(brand);

        return brandArrayList;
    }

    /**
     * The result follows the order of idsBrands, not the catalogue: for input [6, 4] it returns
     * the brand with id 6, then id 4. Ids absent from the catalogue are dropped, a repeated id
     * adds the same instance once per occurrence, and an empty input gives an empty list.
     */
    public static ArrayList<CardBrand> filterBrands(ArrayList<Integer> idsBrands) {
        ArrayList<CardBrand> brands = getBrands();
        ArrayList<CardBrand> filterItens = new ArrayList<>();

        for (Integer id : idsBrands) {
            for (CardBrand brand : brands) {
                if (brand.getId() == id) {
                    filterItens.add(brand);
                }
            }
        }

        return filterItens;


    }


}
