/*
 * Gson-mapped user profile that arrives inside UserToken. Its keys are id, email, firstName,
 * lastName, image, ddd, number, emailNotification, pushNotification, terms and addresses. The
 * phone is kept as the two Strings ddd and number, and the two notification switches are primitive
 * booleans. The addresses key nests a list of Address, so each entry brings its own guid and
 * isDefault flag.
 */
package net.zalbeto.android.neanderthal.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Profile of the user; terms is not null until the sign-up is completed.
 */
public class User implements Serializable {

    /**
     * The id is kept as a String, so it passes back to the API unchanged.
     */
    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("email")
    @Expose
    private String email;

    @SerializedName("firstName")
    @Expose
    private String firstName;

    @SerializedName("lastName")
    @Expose
    private String lastName;

    @SerializedName("image")
    @Expose
    private String image;

    /**
     * Text, like number, so leading zeros survive.
     */
    @SerializedName("ddd")
    @Expose
    private String ddd;

    @SerializedName("number")
    @Expose
    private String number;

    /**
     * Primitive boolean, so a missing key reads as false; the same holds for pushNotification.
     */
    @SerializedName("emailNotification")
    @Expose
    private boolean emailNotification;

    @SerializedName("pushNotification")
    @Expose
    private boolean pushNotification;

    /**
     * Nullable String that the class only stores and never checks.
     */
    @SerializedName("terms")
    @Expose
    private String terms;

    @SerializedName("addresses")
    @Expose
    private List<Address> adresses = new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getDdd() {
        return ddd;
    }

    public void setDdd(String ddd) {
        this.ddd = ddd;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public boolean isEmailNotification() {
        return emailNotification;
    }

    public void setEmailNotification(boolean emailNotification) {
        this.emailNotification = emailNotification;
    }

    public boolean isPushNotification() {
        return pushNotification;
    }

    public void setPushNotification(boolean pushNotification) {
        this.pushNotification = pushNotification;
    }

    public String getTerms() {
        return terms;
    }

    public void setTerms(String terms) {
        this.terms = terms;
    }

    /**
     * Returns the list itself, so adding an Address through it changes this user's list.
     */
    public List<Address> getAdresses() {
        return adresses;
    }

    public void setAdresses(List<Address> adresses) {
        this.adresses = adresses;
    }
}
