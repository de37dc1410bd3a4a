package net.zalbeto.android.neanderthal.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Session token storage: the token of the logged user and a temporary token kept while the sign-up
 * is completed. getToken gives "" when no token is stored.
 */
public class Preferences {

    private static final String PREFERENCES_NAME = "neanderthal";
    private static final String TOKEN = "TOKEN";
    private static final String TOKEN_TEMPORARY = "TOKEN_TEMPORARY";

    private static SharedPreferences get(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static String getToken(Context context) {
        return get(context).getString(TOKEN, "");
    }

    public static void saveToken(Context context, String token) {
        get(context).edit().putString(TOKEN, token).apply();
    }

    public static void clearToken(Context context) {
        get(context).edit().remove(TOKEN).apply();
    }

    public static void saveTokenTemporary(Context context, String token) {
        get(context).edit().putString(TOKEN_TEMPORARY, token).apply();
    }

    public static void clearTokenTemporary(Context context) {
        get(context).edit().remove(TOKEN_TEMPORARY).apply();
    }
}
