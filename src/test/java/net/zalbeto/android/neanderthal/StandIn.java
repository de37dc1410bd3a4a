package net.zalbeto.android.neanderthal;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.facebook.FacebookSdk;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import net.zalbeto.android.neanderthal.repository.CartRepository;
import net.zalbeto.android.neanderthal.repository.OrderListRepository;
import net.zalbeto.android.neanderthal.repository.OrderRepository;
import net.zalbeto.android.neanderthal.repository.UserRepository;
import net.zalbeto.android.neanderthal.stubs.api.ApiStandIn;
import net.zalbeto.android.neanderthal.util.Preferences;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * Test helper: starts the manifest's content providers and the API stand-in on the port of the
 * app's api_base_url setting, clears the app's process-wide state between tests, and waits for
 * answers that arrive on the main looper.
 */
public class StandIn extends ExternalResource {

    public ApiStandIn api;

    @Override
    protected void before() throws Exception {
        startProviders();
        String url = RuntimeEnvironment.getApplication().getString(R.string.api_base_url);
        api = ApiStandIn.start(Uri.parse(url).getPort());
        // a new process: no repository (cart, user, token, orders) left from an earlier test
        for (Class<?> repository : new Class<?>[] {CartRepository.class, UserRepository.class,
                OrderListRepository.class, OrderRepository.class}) {
            Field instance = repository.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // nor a view model factory holding an earlier test's Application
        ReflectionHelpers.setStaticField(ViewModelProvider.AndroidViewModelFactory.class, "sInstance", null);
        Preferences.clearToken(RuntimeEnvironment.getApplication());
    }

    @Override
    protected void after() {
        // pending main-thread work, such as ButterKnife re-enabling clicks, runs before the next test
        shadowOf(Looper.getMainLooper()).idle();
        api.stop();
    }

    /**
     * Does the host's part that Robolectric leaves out: gives the package a signing certificate as
     * an installed APK has, and starts the content providers the manifest declares (Picasso's and
     * Facebook's init providers), with Facebook's SDK kept off the network.
     */
    @SuppressWarnings("unchecked")
    static void startProviders() throws Exception {
        FacebookSdk.setExecutor(command -> { });
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .signatures = new Signature[] {new Signature(new byte[] {1})};
        for (ProviderInfo info : app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            Robolectric.setupContentProvider(
                    (Class<? extends ContentProvider>) Class.forName(info.name), info.authority);
        }
    }

    /**
     * A completed account, signed in through the stand-in's e-mail code: the token is stored as
     * LoginActivity stores it. With an address (street, number, district, city, uf, cep), it
     * becomes the account's default one.
     */
    public String signIn(String email, String... address) throws Exception {
        call("auth/login", null, "{\"user\":\"" + email + "\"}");
        JSONObject login = new JSONObject(call("auth/login/digits", null,
                new JSONObject().put("user", email).put("pass", api.lastCode(email)).toString()));
        String token = login.getString("token");
        call("user/register", token, new JSONObject().put("firstName", "Ana").put("lastName", "Souza")
                .put("ddd", "48").put("number", "999999999").put("emailNotification", true).toString());
        if (address.length > 0) {
            call("addresses/", token, new JSONObject().put("street", address[0]).put("number", address[1])
                    .put("district", address[2]).put("city", address[3]).put("uf", address[4])
                    .put("cep", address[5]).put("complement", "").put("main", true).toString());
        }
        Preferences.saveToken(RuntimeEnvironment.getApplication(), token);
        return token;
    }

    /** A POST to the stand-in, answering its body; fails on an error status. */
    public String call(String path, String token, String json) throws Exception {
        return send(path, token, RequestBody.create(MediaType.parse("application/json"), json));
    }

    /** A GET from the stand-in, answering its body; fails on an error status. */
    public String get(String path, String token) throws Exception {
        return send(path, token, null);
    }

    /** The account as the stand-in holds it, read as the app does: GET user/ with the bearer token. */
    public JSONObject user(String token) throws Exception {
        return new JSONObject(get("user/", token));
    }

    private String send(String path, String token, RequestBody post) throws Exception {
        Request.Builder request = new Request.Builder().url("http://127.0.0.1:" + api.port() + "/" + path)
                .method(post == null ? "GET" : "POST", post);
        if (token != null) request.header("Authorization", "Bearer " + token);
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            String body = response.body().string();
            if (!response.isSuccessful()) throw new AssertionError(path + ": " + body);
            return body;
        }
    }

    /** Idles the main looper until the condition holds (HTTP answers come from io threads). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The texts of the shown TextViews under the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
