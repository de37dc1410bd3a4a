/*
 * Plain holder of the restaurant's contact details, filled and read only through its setters and
 * getters. Unlike most model classes here, it has no Gson annotations and is not Serializable.
 */
package net.zalbeto.android.neanderthal.model;

import java.util.ArrayList;

/**
 * Contact data of the restaurant shown on the about screen.
 */
public class About {

    private Address address;

    private String email;

    private String phone;

    private String phone2;

    /**
     * Starts as an empty list, so getImages yields null only after setImages(null). The getter
     * returns the list itself, so additions made through it change this object.
     */
    private ArrayList<String> images = new ArrayList<>();

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhone2() {
        return phone2;
    }

    public void setPhone2(String phone2) {
        this.phone2 = phone2;
    }

    public ArrayList<String> getImages() {
        return images;
    }

    public void setImages(ArrayList<String> images) {
        this.images = images;
    }
}
