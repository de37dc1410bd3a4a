package net.zalbeto.android.neanderthal.profile;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import net.zalbeto.android.neanderthal.StandIn;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/** What the user and the server side of these tests do. */
final class Steps {

    private Steps() {
    }

    /**
     * A tap, then the main looper runs: ButterKnife's click listeners ignore further clicks until
     * a posted runnable enables them again, as between two real taps.
     */
    static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The account as the stand-in holds it, read as the app does: GET user/ with the bearer token. */
    static JSONObject user(StandIn standIn, String token) throws Exception {
        Request request = new Request.Builder().url("http://127.0.0.1:" + standIn.api.port() + "/user/")
                .header("Authorization", "Bearer " + token).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return new JSONObject(response.body().string());
        }
    }
}
