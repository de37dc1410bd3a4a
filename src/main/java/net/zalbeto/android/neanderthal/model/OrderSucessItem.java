/*
 * Gson-mapped reply to a created order, read from the keys id, minTime and maxTime.
 */
package net.zalbeto.android.neanderthal.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Order created by the API, with its estimated delivery times.
 */
public class OrderSucessItem implements Serializable {

    @SerializedName("id")
    @Expose
    private String id;

    /**
     * The minTime and maxTime values are kept as the strings the API sends. The class does no
     * parsing, so any unit or format conversion falls to the caller.
     */
    @SerializedName("minTime")
    @Expose
    private String minTime;

    @SerializedName("maxTime")
    @Expose
    private String maxTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMinTime() {
        return minTime;
    }

    public void setMinTime(String minTime) {
        this.minTime = minTime;
    }

    public String getMaxTime() {
        return maxTime;
    }

    public void setMaxTime(String maxTime) {
        this.maxTime = maxTime;
    }
}
