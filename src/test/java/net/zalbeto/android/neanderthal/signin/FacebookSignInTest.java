/*
 * Runs sign-in with Facebook from the prompt that the Cart tab opens, against the StandIn rule's
 * server. answerFacebookLogin taps the Facebook button and answers the started FacebookActivity
 * with a token result built through the SDK's own LoginClient.Result. GraphAnswer serves the
 * profile JSON set in its static field me. A first sign-in for an unknown Facebook id leads to
 * NewUserActivity with fields prefilled from that JSON, and a second sign-in with the same id
 * starts nothing. Once the server is stopped, the prompt stays open and no token is stored. The
 * test sets the SDK executor and GraphAnswer.me before any login, and shuts the executor down at
 * the end.
 */
package net.zalbeto.android.neanderthal.signin;

import static net.zalbeto.android.neanderthal.StandIn.await;
import static net.zalbeto.android.neanderthal.signin.SignInTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Parcelable;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookActivity;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.zalbeto.android.neanderthal.R;
import net.zalbeto.android.neanderthal.StandIn;
import net.zalbeto.android.neanderthal.util.Preferences;
import net.zalbeto.android.neanderthal.view.MainActivity;
import net.zalbeto.android.neanderthal.view.cart.CreateAccountDialogFragment;
import net.zalbeto.android.neanderthal.view.profile.NewUserActivity;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Sign-in with Facebook from the prompt, for a new and then a known Facebook user. Facebook's
 * servers are stood in for at their edge: the login activity's answer is the SDK's own token result,
 * and the Graph "me" request gets its JSON from GraphAnswer instead of an HTTPS connection.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FacebookSignInTest.GraphAnswer.class)
public class FacebookSignInTest {

    /**
     * The same id goes into both the access token and the Graph answer, so both sign-ins map to
     * one Facebook user.
     */
    private static final String FACEBOOK_ID = "1029384756";

    @Rule
    public StandIn standIn = new StandIn();

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void newThenKnownFacebookUserSignsIn() throws Exception {
        // Graph requests run on this single thread, so GraphAnswer is reached off the main thread;
        // the executor is shut down at the end of the test.
        ExecutorService graph = Executors.newSingleThreadExecutor();
        FacebookSdk.setExecutor(graph);
        // GraphAnswer.me must be set before the first login, because the SDK's /me request reads
        // it.
        GraphAnswer.me = new JSONObject().put("id", FACEBOOK_ID).put("first_name", "Bruno")
                .put("last_name", "Lima").put("email", "bruno@example.com");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        Intent next = signInWithFacebook(main).intent;
        assertEquals(NewUserActivity.class.getName(), next.getComponent().getClassName());
        NewUserActivity newUser = Robolectric.buildActivity(NewUserActivity.class, next).setup().get();
        // The email and last name come from the Graph answer, and the first name is typed next.
        assertEquals("bruno@example.com", ((TextView) newUser.findViewById(R.id.edit_email)).getText().toString());
        assertEquals("Lima", ((TextView) newUser.findViewById(R.id.edit_last_name)).getText().toString());
        ((EditText) newUser.findViewById(R.id.edit_name)).setText("Bruno");
        ((EditText) newUser.findViewById(R.id.edit_phone)).setText("48988887777");
        click(newUser.findViewById(R.id.bt_continue));
        await(newUser::isFinishing);
        // Finishing NewUserActivity leaves a token in Preferences, and the account is read back
        // with it.
        JSONObject account = standIn.user(Preferences.getToken(app));
        assertEquals("Bruno Lima 988887777", account.getString("firstName") + " " + account.getString("lastName")
                + " " + account.getString("number"));

        // Clearing the token makes the Cart tab show the prompt again for the second sign-in.
        Preferences.clearToken(app);
        // The Facebook id is now known, so signing in closes the prompt without starting any
        // activity.
        assertNull(signInWithFacebook(main));
        assertEquals("Bruno", standIn.user(Preferences.getToken(app)).getString("firstName"));

        // the restaurant's server can't be reached: the failure is told and the prompt stays
        Preferences.clearToken(app);
        // With the server stopped, the Facebook login still succeeds but the app cannot reach its
        // own server.
        standIn.api.stop();
        CreateAccountDialogFragment prompt = answerFacebookLogin(main);
        // Waiting for a newer dialog than the prompt's own shows the failure was reported in a
        // separate dialog.
        await(() -> ShadowDialog.getLatestDialog() != prompt.getDialog());
        assertTrue(prompt.isAdded());
        assertTrue(Preferences.getToken(app).isEmpty());
        graph.shutdownNow();
    }

    /**
     * Taps the Facebook button of the prompt opened by the Cart tab, answers the Facebook login
     * activity with a token as the SDK's LoginFragment returns it (answerFacebookLogin), and waits
     * for the prompt to close; gives the activity the app started then, if any.
     */
    private ShadowActivity.IntentForResult signInWithFacebook(MainActivity main) throws Exception {
        answerFacebookLogin(main);
        String tag = CreateAccountDialogFragment.class.getName();
        // The prompt's fragment leaving the manager marks the end of the sign-in.
        await(() -> main.getSupportFragmentManager().findFragmentByTag(tag) == null);
        // Returns null when no activity was started after sign-in, as for a known user.
        return shadowOf(main).getNextStartedActivityForResult();
    }

    private CreateAccountDialogFragment answerFacebookLogin(MainActivity main) throws Exception {
        // With no token stored, the Cart tab opens CreateAccountDialogFragment under its class
        // name as tag.
        click(main.findViewById(R.id.button_cart));
        String tag = CreateAccountDialogFragment.class.getName();
        await(() -> main.getSupportFragmentManager().findFragmentByTag(tag) != null);
        CreateAccountDialogFragment prompt = (CreateAccountDialogFragment) main.getSupportFragmentManager().findFragmentByTag(tag);
        click(prompt.getView().findViewById(R.id.bt_with_facebook_view));

        ShadowActivity.IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(FacebookActivity.class.getName(), login.intent.getComponent().getClassName());
        // A second queued start would mean one tap launched two logins.
        assertNull(shadowOf(main).getNextStartedActivityForResult()); // one tap, one login
        Parcelable request = login.intent.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
        // nanoTime makes each token string distinct, so two logins in one test never reuse a
        // token.
        AccessToken token = new AccessToken("fb-token-" + System.nanoTime(), FacebookSdk.getApplicationId(), FACEBOOK_ID,
                Arrays.asList("public_profile", "email"), null, null, AccessTokenSource.WEB_VIEW, null, null, null);
        // createTokenResult is not public, so it is looked up by reflection using the class of the
        // request taken from the login intent.
        Method tokenResult = Class.forName("com.facebook.login.LoginClient$Result")
                .getDeclaredMethod("createTokenResult", request.getClass(), AccessToken.class);
        tokenResult.setAccessible(true);
        // The SDK's LoginFragment reads its result from this extra, so the app handles the answer
        // as a real token login.
        Intent answer = new Intent().putExtra("com.facebook.LoginFragment:Result", (Parcelable) tokenResult.invoke(null, request, token));
        // The result goes back under the login intent, so Robolectric matches it to the SDK's
        // request code.
        shadowOf(main).receiveResult(login.intent, Activity.RESULT_OK, answer);
        return prompt;
    }

    /**
     * Stands in for Facebook's Graph server: the SDK's request for /me gets the JSON in me; any
     * other Graph call fails as it would without a network.
     */
    @Implements(value = GraphRequest.class, isInAndroidSdk = false)
    public static class GraphAnswer {

        /**
         * Written by the test thread and read on the SDK executor's thread, so volatile makes the
         * new JSON visible there.
         */
        static volatile JSONObject me;

        @Implementation
        protected static HttpURLConnection createConnection(URL url) throws IOException {
            // Only paths ending in "/me" are answered; any other Graph URL throws IOException
            // naming the host.
            if (!url.getPath().endsWith("/me")) throw new IOException("no route to " + url.getHost());
            // The connection does no network work: connect and disconnect do nothing and no proxy
            // is used.
            return new HttpURLConnection(url) {
                @Override
                public void connect() {
                }

                @Override
                public void disconnect() {
                }

                @Override
                public boolean usingProxy() {
                    return false;
                }

                @Override
                public int getResponseCode() {
                    // Every /me request gets HTTP 200, so the SDK always parses the body as a
                    // success.
                    return HTTP_OK;
                }

                @Override
                public InputStream getInputStream() {
                    // me is serialized on each call and sent as UTF-8, so a change to me is seen
                    // by the next request.
                    return new ByteArrayInputStream(me.toString().getBytes(StandardCharsets.UTF_8));
                }
            };
        }
    }
}
