/*
 * Gson model of a status response: an "open" flag held as a nullable Boolean, and the server's
 * display message.
 */
package net.zalbeto.android.neanderthal.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Status {

    @SerializedName("open")
    @Expose
    private Boolean open;

    @SerializedName("display_message")
    @Expose
    private String display_message;

    public String getDisplay_message() {
        return display_message;
    }

    public void setDisplay_message(String display_message) {
        this.display_message = display_message;
    }

    /**
     * Returns the boxed value, so null means the key was absent and must be checked for before
     * unboxing.
     */
    public Boolean getOpen() {
        return open;
    }

    public void setOpen(Boolean open) {
        this.open = open;
    }
}
