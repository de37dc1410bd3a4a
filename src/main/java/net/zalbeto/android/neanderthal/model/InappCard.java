/*
 * Gson-mapped card payload whose fields are serialized under JSON keys of the same names, so it
 * can be built with setters and turned into a request body. All six fields are Strings, so card
 * number, cvv and dueDate keep leading zeros that a number type would drop.
 */
package net.zalbeto.android.neanderthal.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Card data sent with an in-app payment; dueDate is MMYY.
 */
public class InappCard implements Serializable {

    @SerializedName("holderName")
    @Expose
    private String holderName;

    /**
     * Text, because a card number has more digits than an int can hold and may start with zero.
     */
    @SerializedName("cardNumber")
    @Expose
    private String cardNumber;

    @SerializedName("cvv")
    @Expose
    private String cvv;

    @SerializedName("holderDocument")
    @Expose
    private String holderDocument;

    @SerializedName("holderPhone")
    @Expose
    private String holderPhone;

    /**
     * Kept as text, so a month below ten keeps its leading zero within the four characters.
     */
    @SerializedName("dueDate")
    @Expose
    private String dueDate;

    public String getHolderName() {
        return holderName;
    }

    public void setHolderName(String holderName) {
        this.holderName = holderName;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getCvv() {
        return cvv;
    }

    public void setCvv(String cvv) {
        this.cvv = cvv;
    }

    public String getHolderDocument() {
        return holderDocument;
    }

    public void setHolderDocument(String holderDocument) {
        this.holderDocument = holderDocument;
    }

    public String getHolderPhone() {
        return holderPhone;
    }

    public void setHolderPhone(String holderPhone) {
        this.holderPhone = holderPhone;
    }

    public String getDueDate() {
        return dueDate;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }
}
