/*
 * Sets up shared app state at startup and registers the device for push notifications. onCreate
 * publishes the application through ApplicationLiveData, initialises Firebase, and creates both
 * the Cognito credentials provider and the preferences file that remembers the endpoint ARN.
 * register asks Firebase for the instance token and passes it to RegisterAsyncTask. That task
 * creates an Amazon SNS platform endpoint in the background, stores the endpoint's ARN and reports
 * it to UserRepository.
 */
package net.zalbeto.android.neanderthal;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.sns.AmazonSNSClient;
import com.amazonaws.services.sns.model.CreatePlatformEndpointRequest;
import com.amazonaws.services.sns.model.CreatePlatformEndpointResult;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;

import net.zalbeto.android.neanderthal.livedata.ApplicationLiveData;
import net.zalbeto.android.neanderthal.repository.UserRepository;
import net.zalbeto.android.neanderthal.util.Preferences;

public class ApplicationNeanderthal extends Application {

    /**
     * Preference key under which the last SNS endpoint ARN is kept in the "ARN" preferences file.
     */
    public static final String ENDPOINT_ARN_KEY = "ENDPOINT_ARN_KEY";

    private CognitoCachingCredentialsProvider credentialsProvider;
    /**
     * Set from Preferences in register and sent to SNS as the endpoint's custom user data.
     */
    String token = null;
    SharedPreferences sharedPreferences;

    @Override
    public void onCreate() {
        super.onCreate();
        ApplicationLiveData.get().setApplication(this);
        FirebaseApp.initializeApp(this);

        credentialsProvider = new CognitoCachingCredentialsProvider(getApplicationContext(), "YOUR_IDENTITY_POOL_ID", Regions.US_EAST_1);
        sharedPreferences = this.getSharedPreferences("ARN", Context.MODE_PRIVATE);
    }

    /**
     * Returns the stored ARN, or an empty string when none has been saved; onCreate must have run
     * so that sharedPreferences is set.
     */
    String getARN() {
        return sharedPreferences.getString(ENDPOINT_ARN_KEY, "");
    }

    /**
     * The Firebase lookup completes asynchronously, so the background task starts only after a
     * successful token fetch, and a failed fetch starts no task. The stored token, by contrast, is
     * pushed to UserRepository right away.
     */
    public void register() {
        // Get token
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnSuccessListener(instanceIdResult -> new RegisterAsyncTask().execute(instanceIdResult.getToken()));
        token = Preferences.getToken(this);
        UserRepository.get().setToken(token);

    }

    private class RegisterAsyncTask extends AsyncTask<String, Void, Void> {

        @Override
        protected Void doInBackground(String... strings) {
            // Read before the SNS call so that an ARN saved on an earlier run is still at hand in
            // the catch block.
            String endpointARN = getARN();

            try {
                AmazonSNSClient snsClient = new AmazonSNSClient(credentialsProvider);
                snsClient.setRegion(Region.getRegion(Regions.US_EAST_1));

                CreatePlatformEndpointRequest cpeReq = new CreatePlatformEndpointRequest();
                cpeReq.setPlatformApplicationArn("YOUR_PLATFORM_APPLICATION_ARN");
                cpeReq.setToken(strings[0]);
                cpeReq.setCustomUserData(token);

                // A network call to SNS, which is why this work runs in doInBackground rather than
                // on the main thread.
                CreatePlatformEndpointResult cpeRes = snsClient.createPlatformEndpoint(cpeReq);

                // The new ARN is persisted before it is reported, so a later failed run can fall
                // back to it.
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString(ENDPOINT_ARN_KEY, cpeRes.getEndpointArn());
                editor.apply();

                endpointARN = cpeRes.getEndpointArn();

                // Save in the api
                UserRepository.get().registrationDevice(endpointARN);

            } catch (Exception e) {
                // If SNS fails but an ARN from an earlier run is stored, that ARN is still
                // registered with the API; on a first run with nothing stored, only the log entry
                // remains.
                if (!TextUtils.isEmpty(endpointARN)) {
                    UserRepository.get().registrationDevice(endpointARN);
                }
                Log.i("Registration Error", String.valueOf(e.getMessage()));
            }
            return null;
        }

    }
}
