/*
 * Gson-mapped user address whose fields are read from and written to the JSON keys named in
 * @SerializedName, so several Java names differ from their keys: guid is id, zipcode is cep,
 * neighborhood is district, state is uf and isDefault is main. The class implements Serializable,
 * so it can go through Java serialization. It appears inside the address list of User.
 */
package net.zalbeto.android.neanderthal.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Address of the user; guid is the API id and isDefault marks the main address.
 */
public class Address implements Serializable {

    /**
     * Kept as a String, so the API id passes back unchanged whatever its form.
     */
    @SerializedName("id")
    @Expose
    private String guid;

    /**
     * Stored as text, so leading zeros that a number type would drop are kept.
     */
    @SerializedName("cep")
    @Expose
    private String zipcode;

    @SerializedName("street")
    @Expose
    private String street;

    /**
     * The house number is text, so values with letters or leading zeros fit.
     */
    @SerializedName("number")
    @Expose
    private String number;

    @SerializedName("complement")
    @Expose
    private String complement;

    @SerializedName("district")
    @Expose
    private String neighborhood;

    @SerializedName("city")
    @Expose
    private String city;

    @SerializedName("uf")
    @Expose
    private String state;

    /**
     * Primitive boolean, so a response without a "main" key leaves it false.
     */
    @SerializedName("main")
    @Expose
    private boolean isDefault;

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getZipcode() {
        return zipcode;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getComplement() {
        return complement;
    }

    public void setComplement(String complement) {
        this.complement = complement;
    }

    public String getNeighborhood() {
        return neighborhood;
    }

    public void setNeighborhood(String neighborhood) {
        this.neighborhood = neighborhood;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setIsDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }
}
