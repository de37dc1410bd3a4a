/*
 * Gson maps the JSON "id" onto guid and "name" onto name; both are Strings and stay null when
 * their key is missing.
 */
package net.zalbeto.android.neanderthal.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * City of a state.
 */
public class City implements Serializable {

    @SerializedName("id")
    @Expose
    private String guid;

    @SerializedName("name")
    @Expose
    private String name;

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
