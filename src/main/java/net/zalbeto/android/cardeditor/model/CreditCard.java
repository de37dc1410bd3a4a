/*
 * Plain serializable record for a card and its holder's details, passed whole between activities
 * as an Intent extra; every field is public and may be null.
 */
package net.zalbeto.android.cardeditor.model;

import java.io.Serializable;

public class CreditCard implements Serializable {

    public static final long serialVersionUID = 1L;

    public String cardNumber;
    public String brand;
    public String expireDate;
    public String cardCVV;
    public Holder holder;

    public static class Holder implements Serializable {

        public static final long serialVersionUID = 1L;

        public String name;
        public String cpf;
        public String rg;
        public String phone;
    }
}
