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

import com.facebook.FacebookSdk;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import net.zalbeto.android.neanderthal.repository.CartRepository;
import net.zalbeto.android.neanderthal.repository.UserRepository;
import net.zalbeto.android.neanderthal.stubs.api.ApiStandIn;
import net.zalbeto.android.neanderthal.util.Preferences;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Test helper: starts the manifest's content providers and the API stand-in on the port of the app's api_base_url setting, clears the
 * app's process-wide state between tests, and waits for answers that arrive on the main looper.
 */
public class StandIn extends ExternalResource {

    public ApiStandIn api;

    @Override
    protected void before() throws Exception {
        startProviders();
        String url = RuntimeEnvironment.getApplication().getString(R.string.api_base_url);
        api = ApiStandIn.start(Uri.parse(url).getPort());
        CartRepository.get().cleanCart();
        UserRepository.get().setToken(null);
        Preferences.clearToken(RuntimeEnvironment.getApplication());
    }

    @Override
    protected void after() {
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
