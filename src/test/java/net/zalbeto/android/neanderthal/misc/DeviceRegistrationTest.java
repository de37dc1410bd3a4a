package net.zalbeto.android.neanderthal.misc;

import static net.zalbeto.android.neanderthal.StandIn.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.os.AsyncTask;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import java.lang.reflect.Constructor;

import net.zalbeto.android.neanderthal.ApplicationNeanderthal;
import net.zalbeto.android.neanderthal.R;
import net.zalbeto.android.neanderthal.StandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Device registration after sign-in. FCM, Cognito and SNS can't be reached here: the FCM token task
 * fails, so the test does the host's part of its success listener (RegisterAsyncTask with an FCM
 * token); SNS is then unreachable and the catch branch sends the cached ARN to the API.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceRegistrationTest {

    @Rule
    public StandIn standIn = new StandIn();

    @Test
    @SuppressWarnings("unchecked")
    public void registerAfterSignInSendsTheCachedArnWhenSnsIsUnreachable() throws Exception {
        ApplicationNeanderthal app = (ApplicationNeanderthal) RuntimeEnvironment.getApplication();
        assertEquals(app.getString(R.string.google_app_id), FirebaseApp.getInstance().getOptions().getApplicationId());
        String arn = "arn:aws:sns:us-east-1:123456789012:endpoint/GCM/neanderthal/0f1e";
        app.getSharedPreferences("ARN", Context.MODE_PRIVATE).edit()
                .putString(ApplicationNeanderthal.ENDPOINT_ARN_KEY, arn).commit();
        standIn.signIn("ana@example.com");

        app.register();

        Task<InstanceIdResult> fcmToken = FirebaseInstanceId.getInstance().getInstanceId();
        await(fcmToken::isComplete);
        assertFalse(fcmToken.isSuccessful());
        assertEquals("MISSING_INSTANCEID_SERVICE", fcmToken.getException().getMessage());

        Constructor<?> task = Class.forName(ApplicationNeanderthal.class.getName() + "$RegisterAsyncTask")
                .getDeclaredConstructors()[0];
        task.setAccessible(true);
        ((AsyncTask<String, Void, Void>) task.newInstance(app)).execute("fcm-registration-token");
        await(() -> arn.equals(standIn.api.deviceArn("ana@example.com")));
    }
}
