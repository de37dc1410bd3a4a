/*
 * Handles the user's account: profile load, order count, email and code validation, sign-up,
 * profile and notification updates, and address save, update and delete. Some methods wrap a
 * repository LiveData in a MediatorLiveData and forward every response unchanged. The address and
 * profile writes instead call the API client directly with a JSON body, run the call on the io
 * scheduler and post a payload-free success or an error. Almost every authenticated method first
 * puts a token into UserRepository, taken from the argument or from Preferences.
 */
package net.zalbeto.android.neanderthal.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import net.zalbeto.android.neanderthal.model.Address;
import net.zalbeto.android.neanderthal.model.Cities;
import net.zalbeto.android.neanderthal.model.State;
import net.zalbeto.android.neanderthal.model.User;
import net.zalbeto.android.neanderthal.model.UserToken;
import net.zalbeto.android.neanderthal.model.tools.ApiResponse;
import net.zalbeto.android.neanderthal.repository.OrderRepository;
import net.zalbeto.android.neanderthal.repository.StateCityRepository;
import net.zalbeto.android.neanderthal.repository.UserRepository;
import net.zalbeto.android.neanderthal.request.Adress;
import net.zalbeto.android.neanderthal.request.Users;
import net.zalbeto.android.neanderthal.request.retrofit.ApiClient;
import net.zalbeto.android.neanderthal.util.Preferences;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileViewModel extends AndroidViewModel {

    public ProfileViewModel(Application app) {
        super(app);
    }

    /**
     * Uses the token passed in rather than the one in Preferences, so it works before that token
     * has been saved.
     */
    public MediatorLiveData<ApiResponse> getUserV(String mToken){
        UserRepository.get().setToken(mToken);

        MediatorLiveData<ApiResponse> data = new MediatorLiveData<>();

        // Success and error are both passed through unchanged, so observers must check
        // ApiResponse.isSuccess.
        data.addSource(UserRepository.get().getUserV(), apiResponse -> {
            if (ApiResponse.isSuccess(apiResponse)) {
                data.setValue(apiResponse);
            } else {
                data.setValue(apiResponse);
            }
        });
        return data;
    }


    /**
     * Same forwarding pattern as getUserV, but it observes OrderRepository.getOrdersCount after
     * setting the given token in UserRepository.
     */
    public MediatorLiveData<ApiResponse> getOrdersCount(String mToken){
        UserRepository.get().setToken(mToken);

        MediatorLiveData<ApiResponse> data = new MediatorLiveData<>();

        data.addSource(OrderRepository.get().getOrdersCount(), apiResponse -> {
            if (ApiResponse.isSuccess(apiResponse)) {
                data.setValue(apiResponse);
            } else {
                data.setValue(apiResponse);
            }
        });
        return data;
    }

    /**
     * Static, so it needs no instance. No token is set before UserRepository.login is called.
     */
    public static LiveData<ApiResponse> validateEmail(String email)throws Exception{
        MediatorLiveData<ApiResponse> data = new MediatorLiveData<>();

        data.addSource(UserRepository.login(email), apiResponse -> {
            if (ApiResponse.isSuccess(apiResponse)) {
                data.setValue(apiResponse);
            } else {
                data.setValue(apiResponse);
            }
        });
        return data;
    }



    /**
     * Builds the sign-up JSON from the user inside userToken and installs userToken's token in
     * UserRepository. It then returns a mediator that forwards every response from the static
     * UserRepository.createUser call.
     */
    public static LiveData<ApiResponse> createUser(UserToken userToken)throws Exception {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("firstName", userToken.getUser().getFirstName());
            jsonObject.put("lastName", userToken.getUser().getLastName());
            jsonObject.put("emailNotification", userToken.getUser().isEmailNotification());
            jsonObject.put("ddd", userToken.getUser().getDdd());
            jsonObject.put("number", userToken.getUser().getNumber());

            // An image is sent only when it is non-empty. The stored base64 text is then prefixed
            // with a JPEG data URI header, giving one "data:image/jpg;base64,..." string.
            if (!TextUtils.isEmpty(userToken.getUser().getImage())) {
                jsonObject.put("image", "data:image/jpg;base64," + userToken.getUser().getImage());
            }
            UserRepository.get().setToken(userToken.getToken());
            UserRepository.get().createUser(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MediatorLiveData<ApiResponse> data = new MediatorLiveData<>();

        // The mediator observes the LiveData returned by this static createUser call.
        data.addSource(UserRepository.createUser(jsonObject), apiResponse -> {
            if (ApiResponse.isSuccess(apiResponse)) {
                data.setValue(apiResponse);
            } else {
                data.setValue(apiResponse);
            }
        });
        return data;

    }

    /**
     * Sets the stored token, then forwards every cities response for the given uf without
     * filtering errors.
     */
    public LiveData<ApiResponse<Cities>> getCities(String uf) {
        UserRepository.get().setToken(Preferences.getToken(this.getApplication()));

        MediatorLiveData<ApiResponse<Cities>> data = new MediatorLiveData<>();

        data.addSource(StateCityRepository.get().getCities(uf), apiResponse -> {
            if (ApiResponse.isSuccess(apiResponse)) {
                data.setValue(apiResponse);
            } else {
                data.setValue(apiResponse);
            }
        });
        return data;
    }

    /**
     * Returns a plain list synchronously rather than LiveData.
     */
    public List<State> getStates() {
        return StateCityRepository.get().getState();
    }

    public MutableLiveData<ApiResponse> saveAddress(Address address) throws JSONException {
        UserRepository.get().setToken(Preferences.getToken(this.getApplication()));

        // Maps Address fields to the request keys: zipcode to "cep", neighborhood to "district",
        // state to "uf" and isDefault to "main".
        JSONObject json = new JSONObject();

        json.put("cep", address.getZipcode());
        json.put("street", address.getStreet());
        json.put("number", address.getNumber());
        json.put("complement", address.getComplement());
        json.put("district", address.getNeighborhood());
        json.put("city", address.getCity());
        json.put("uf", address.getState());
        json.put("main", address.isDefault());

        CompositeDisposable disposable = new CompositeDisposable();
        MutableLiveData<ApiResponse> data = new MutableLiveData<>();
        RequestBody body = ApiClient.parseToResqueBody(json.toString());
        // The request runs on the io scheduler and the result arrives on the main thread, which
        // setValue requires. Success carries no payload, and an error wraps the throwable.
        disposable.add(
                ApiClient.getClient().create(Adress.class)
                        .saveAddresses(body)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                () -> data.setValue(ApiResponse.success()), //on success
                                throwable -> data.setValue(ApiResponse.error(throwable)) //on error
                        )
        );
        return data;

    }


    public void updateAddress(Address address, String token) {

    }
    /**
     * Sends the same fields as saveAddress, but to the address named by getGuid, so the address
     * must already have a guid.
     */
    public MutableLiveData<ApiResponse> updateAddress(Address address) throws JSONException {
        UserRepository.get().setToken(Preferences.getToken(this.getApplication()));

        JSONObject json = new JSONObject();

        json.put("cep", address.getZipcode());
        json.put("street", address.getStreet());
        json.put("number", address.getNumber());
        json.put("complement", address.getComplement());
        json.put("district", address.getNeighborhood());
        json.put("city", address.getCity());
        json.put("uf", address.getState());
        json.put("main", address.isDefault());

        CompositeDisposable disposable = new CompositeDisposable();
        MutableLiveData<ApiResponse> data = new MutableLiveData<>();
        RequestBody body = ApiClient.parseToResqueBody(json.toString());
        disposable.add(
                ApiClient.getClient().create(Adress.class)
                        .updateAddresses(address.getGuid(),body)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                () -> data.setValue(ApiResponse.success()), //on success
                                throwable -> data.setValue(ApiResponse.error(throwable)) //on error
                        )
        );
        return data;

    }

    /**
     * Sends only the address guid, with no body. The result is posted on the main thread as either
     * success or the wrapped error.
     */
    public MutableLiveData<ApiResponse> deleteAddress(Address address) throws JSONException {
        UserRepository.get().setToken(Preferences.getToken(this.getApplication()));

        CompositeDisposable disposable = new CompositeDisposable();
        MutableLiveData<ApiResponse> data = new MutableLiveData<>();

        disposable.add(
                ApiClient.getClient().create(Adress.class)
                        .deleteAddresses(address.getGuid())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                () -> data.setValue(ApiResponse.success()), //on success
                                throwable -> data.setValue(ApiResponse.error(throwable)) //on error
                        )
        );
        return data;

    }

    /**
     * No token is set here. Both validation outcomes reach observers unchanged.
     */
    public LiveData<ApiResponse>  validateCode(String code, String email) throws JSONException {
        MediatorLiveData<ApiResponse> data = new MediatorLiveData<>();

        data.addSource(UserRepository.validateCode(code, email), apiResponse -> {
            if (ApiResponse.isSuccess(apiResponse)) {
                data.setValue(apiResponse);
            } else {
                data.setValue(apiResponse);
            }
        });
        return data;
    }

    public LiveData<ApiResponse>  validateFacebook(String faceToken, String faceId) throws JSONException{
        MediatorLiveData<ApiResponse> data = new MediatorLiveData<>();

        // Passes both tokens to the static repository call and forwards every response as is.
        data.addSource(UserRepository.validateFacebook(faceToken, faceId), apiResponse -> {
            if (ApiResponse.isSuccess(apiResponse)) {
                data.setValue(apiResponse);
            } else {
                data.setValue(apiResponse);
            }
        });
        return data;

    }

    /**
     * Takes the token from userToken rather than Preferences. Success is reported only as
     * completion, with no user data returned.
     */
    public LiveData<ApiResponse>  updateProfile(UserToken userToken) throws JSONException {
        User user = userToken.getUser();
        UserRepository.get().setToken(userToken.getToken());
        JSONObject json = new JSONObject();
        json.put("firstName", user.getFirstName());
        json.put("lastName", user.getLastName());
        // An empty string is always sent under this key, whatever the user holds.
        json.put("documentCpfCnpj", "");
        json.put("ddd", user.getDdd());
        json.put("number", user.getNumber());
        if (!TextUtils.isEmpty(user.getImage())) {
            if (!user.getImage().startsWith("http")) {
                json.put("image", "data:image/jpg;base64," + user.getImage());
            }
        }

        CompositeDisposable disposable = new CompositeDisposable();
        MutableLiveData<ApiResponse> data = new MutableLiveData<>();
        RequestBody body = ApiClient.parseToResqueBody(json.toString());
        disposable.add(
                ApiClient.getClient().create(Users.class)
                        .profile(body)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                () -> data.setValue(ApiResponse.success()), //on success
                                throwable -> data.setValue(ApiResponse.error(throwable)) //on error
                        )
        );
        return data;

    }

    /**
     * The parameters map to the keys in reverse order: notificationPush goes under "push" and
     * notificationEmail under "email".
     */
    public LiveData<ApiResponse> setNotificationEmail(boolean notificationEmail, boolean notificationPush) throws JSONException {
        UserRepository.get().setToken(Preferences.getToken(this.getApplication()));
        JSONObject json = new JSONObject();

        json.put("push", notificationPush);
        json.put("email", notificationEmail);

        MediatorLiveData<ApiResponse> data = new MediatorLiveData<>();
        // Every response is forwarded without a success check.
        data.addSource(UserRepository.get().updateNotification(json), apiResponse -> data.setValue(apiResponse));

        return data;
    }

}
