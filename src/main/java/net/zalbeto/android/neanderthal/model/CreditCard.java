/*
 * Serializable record for a card and its nested holder data, with public fields that may each be
 * null; it fits Intent extras or saved state.
 */
package net.zalbeto.android.neanderthal.model;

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
