/*
 * Gson-mapped login reply that pairs the token string with a nested User. Both stay null when
 * their key is missing from the body, so a caller that reads getUser().getId() must handle a null
 * user.
 */
package net.zalbeto.android.neanderthal.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Response of the login requests: the session token and the user.
 */
public class UserToken implements Serializable {

    @SerializedName("token")
    @Expose
    private String token;

    @SerializedName("user")
    @Expose
    private User user;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
