/*
 * Keeps the current user and auth token in one shared instance and wraps the Users Retrofit
 * endpoints for profile, registration, login, code and Facebook validation, notification settings
 * and device registration. Each request method builds a JSON RequestBody, runs the call on the io
 * scheduler, switches to the main thread and puts an ApiResponse success or error into a new
 * LiveData. That LiveData is returned at once and stays empty until the call ends. The token field
 * is the state shared with HttpInterceptor, which reads it for the Authorization header and can
 * overwrite it from a response header.
 */
package net.zalbeto.android.neanderthal.repository;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import net.zalbeto.android.neanderthal.model.User;
import net.zalbeto.android.neanderthal.model.UserLogin;
import net.zalbeto.android.neanderthal.model.tools.ApiResponse;
import net.zalbeto.android.neanderthal.request.Users;
import net.zalbeto.android.neanderthal.request.retrofit.ApiClient;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class UserRepository {

    /**
     * Current user for observers; being private, it is written only through getUser and setUser.
     */
    private MutableLiveData<User> responseLiveData = new MutableLiveData<>();
    private static UserRepository instance;
    /**
     * Bearer token that HttpInterceptor reads for every authenticated request; it stays null until
     * setToken is called.
     */
    private volatile String token;

    /**
     * Creates the instance on the first call and returns that same object on every later call, so
     * all callers share one user and one token.
     */
    public static UserRepository get() {
        UserRepository temp = instance;
        if (temp == null) {
            instance = temp = new UserRepository();
        }
        return temp;
    }

    public MutableLiveData<User> getUser(){
        // Seeds a null value the first time, so observers get a dispatch even before a user is
        // set; because setUser uses setValue, this must run on the main thread.
        if (responseLiveData.getValue() == null) {
            setUser(null);
        }
        return responseLiveData;
    }

    /**
     * Fetches the profile from Users.getUser and reports it with postValue, which, unlike
     * setValue, may be called from any thread. The result is not copied into responseLiveData, so
     * callers that want it shared must pass it to setUser.
     */
    public MutableLiveData<ApiResponse<User>> getUserV() {


        CompositeDisposable compositeDisposable = new CompositeDisposable();

        final MutableLiveData<ApiResponse<User>> data = new MutableLiveData<>();


        compositeDisposable.add(ApiClient.getClient()
                .create(Users.class)
                .getUser()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        userResult -> data.postValue(ApiResponse.success(userResult)),
                        throwable -> data.postValue(ApiResponse.error(throwable))

                ));


        return data;
    }

    /**
     * Registers a user with the caller's JSON as the body; the Completable has no payload, so
     * success is reported as ApiResponse.success() with no data.
     */
    public static LiveData<ApiResponse> createUser(JSONObject jsonObject) {

        CompositeDisposable compositeDisposable = new CompositeDisposable();

        final MutableLiveData<ApiResponse> data = new MutableLiveData<>();

        RequestBody body = ApiClient.parseToResqueBody(jsonObject.toString());

        // The observeOn(mainThread) step is what lets the callbacks use setValue, which LiveData
        // only accepts on the main thread.
        compositeDisposable.add(ApiClient.getClient()
                .create(Users.class)
                .register(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        () -> data.setValue(ApiResponse.success()),
                        throwable -> data.setValue(ApiResponse.error(throwable))

                ));


        return data;
    }

    /**
     * Serialises the UserLogin with Gson and posts it to auth/login through
     * ApiClient.getClient(true), the client variant that every login and validation call here
     * uses; success carries no data.
     */
    public static LiveData<ApiResponse> login(UserLogin userLogin) {

        CompositeDisposable compositeDisposable = new CompositeDisposable();

        final MutableLiveData<ApiResponse> data = new MutableLiveData<>();

        RequestBody body = ApiClient.parseToResqueBody(new Gson().toJson(userLogin));

        compositeDisposable.add(ApiClient.getClient(true)
                .create(Users.class)
                .login(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        () -> data.setValue(ApiResponse.success()),
                        throwable -> data.setValue(ApiResponse.error(throwable))

                ));


        return data;
    }

    /**
     * Uses the same endpoint as the UserLogin overload but sends only {"user": number}; a
     * JSONException from put is passed on to the caller.
     */
    public static LiveData<ApiResponse> login(String number) throws JSONException {

        JSONObject jsonObject = new JSONObject();

        jsonObject.put("user", number);


        CompositeDisposable compositeDisposable = new CompositeDisposable();

        final MutableLiveData<ApiResponse> data = new MutableLiveData<>();

        RequestBody body = ApiClient.parseToResqueBody(jsonObject.toString());

        compositeDisposable.add(ApiClient.getClient(true)
                .create(Users.class)
                .login(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        () -> data.setValue(ApiResponse.success()),
                        throwable -> data.setValue(ApiResponse.error(throwable))

                ));


        return data;
    }

    /**
     * Sends the number as user and the code as pass to auth/login/digits. On success the
     * ApiResponse carries the UserToken emitted by the Single, which this method does not store in
     * the token field.
     */
    public static LiveData<ApiResponse> validateCode(String code, String number) throws JSONException {

        JSONObject jsonObject = new JSONObject();

        jsonObject.put("user", number);

        jsonObject.put("pass", code);


        CompositeDisposable compositeDisposable = new CompositeDisposable();

        final MutableLiveData<ApiResponse> data = new MutableLiveData<>();

        RequestBody body = ApiClient.parseToResqueBody(jsonObject.toString());

        compositeDisposable.add(ApiClient.getClient(true)
                .create(Users.class)
                .code(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        token -> data.setValue(ApiResponse.success(token)),
                        throwable ->
                        {
                            data.setValue(ApiResponse.error(throwable));
                        }

                ));


        return data;
    }

    /**
     * Posts facebookId and facebookToken to auth/login/facebook and, like validateCode, returns
     * the server's UserToken inside the success response without storing it.
     */
    public static LiveData<ApiResponse> validateFacebook(String faceToken, String faceId) throws JSONException {

        JSONObject jsonObject = new JSONObject();

        jsonObject.put("facebookId", faceId);

        jsonObject.put("facebookToken", faceToken);


        CompositeDisposable compositeDisposable = new CompositeDisposable();

        final MutableLiveData<ApiResponse> data = new MutableLiveData<>();

        RequestBody body = ApiClient.parseToResqueBody(jsonObject.toString());

        compositeDisposable.add(ApiClient.getClient(true)
                .create(Users.class)
                .facebook(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        token -> data.setValue(ApiResponse.success(token)),
                        throwable ->
                        {
                            data.setValue(ApiResponse.error(throwable));
                        }

                ));


        return data;
    }

    /**
     * Sends the caller's JSON unchanged to PATCH user/notification through the default client.
     */
    public static LiveData<ApiResponse> updateNotification(JSONObject jsonObject) {

        CompositeDisposable compositeDisposable = new CompositeDisposable();

        final MutableLiveData<ApiResponse> data = new MutableLiveData<>();

        RequestBody body = ApiClient.parseToResqueBody(jsonObject.toString());

        compositeDisposable.add(ApiClient.getClient()
                .create(Users.class)
                .notification(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        () -> data.setValue(ApiResponse.success()),
                        throwable -> data.setValue(ApiResponse.error(throwable))

                ));


        return data;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Uses setValue, so it must be called on the main thread; observers of getUser receive every
     * new value, including null.
     */
    public void setUser(User user) {
        responseLiveData.setValue(user);
    }

    /**
     * Sends {"arn": arn} to user/device; nothing is returned to the caller, and success or failure
     * is only written to the log.
     */
    public void registrationDevice(String arn){

        JSONObject j = new JSONObject();
        try {

            j.put("arn", arn);

        } catch (Exception e) {

        }

        Log.e("JSON PUSH", j.toString());


        CompositeDisposable compositeDisposable = new CompositeDisposable();

        RequestBody body = ApiClient.parseToResqueBody(j.toString());

        compositeDisposable.add(ApiClient.getClient()
                .create(Users.class)
                .registrationDevice(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        () -> {
                            Log.e("JSON PUSH", "sucess");
                        },
                        (throwable) -> {
                            Log.e("JSON PUSH", String.valueOf(throwable.getMessage()));
                        }));

    }




}
