/*
 * Retrofit description of the user and auth endpoints that UserRepository calls. Every body is a
 * prebuilt RequestBody, so the caller chooses the JSON field names. Calls whose reply matters
 * return Observable or Single with the parsed User or UserToken, and the rest return Completable,
 * which only signals success or error.
 */
package net.zalbeto.android.neanderthal.request;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import net.zalbeto.android.neanderthal.model.User;
import net.zalbeto.android.neanderthal.model.UserToken;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;

public interface Users {

    @GET("user/?")
    Observable<User> getUser();

    @PUT("user/profile")
    Completable profile(@Body RequestBody user);

    @PATCH("user/notification")
    Completable notification(@Body RequestBody user);

    @POST("user/register")
    Completable register(@Body RequestBody user);

    @POST("auth/login")
    Completable login(@Body RequestBody user);

    @POST("auth/login/digits")
    Single<UserToken> code(@Body RequestBody user);

    @POST("auth/login/facebook")
    Single<UserToken> facebook(@Body RequestBody user);

    @POST("user/device")
    Completable registrationDevice(@Body RequestBody arn);

}
