/*
 * Wraps the "cities" array of a response in a list of City; when the key is absent, Gson keeps the
 * initial empty list, so callers can iterate without a null check.
 */
package net.zalbeto.android.neanderthal.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Response of the city request for a state.
 */
public class Cities implements Serializable {

    @SerializedName("cities")
    @Expose
    private List<City> cities = new ArrayList<>();

    public List<City> getCities() {
        return cities;
    }

    public void setCities(List<City> cities) {
        this.cities = cities;
    }
}
