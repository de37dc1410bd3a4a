/*
 * Retrofit description of the address endpoints. Create, update and delete return Completable
 * because only success or failure matters, while the city lookup parses a Cities body for the
 * state code passed as the uf query.
 */
package net.zalbeto.android.neanderthal.request;

import io.reactivex.Completable;
import io.reactivex.Observable;

import net.zalbeto.android.neanderthal.model.Cities;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface Adress {
    @POST("/addresses/")
    Completable saveAddresses(@Body RequestBody address);

    @PUT("/addresses/{id}")
    Completable updateAddresses(@Path("id") String id, @Body RequestBody address);

    @DELETE("/addresses/{id}")
    Completable deleteAddresses(@Path("id") String id);

    @GET("/addresses/cities")
    Observable<Cities> getCities(@Query("uf") String uf);

    /**
     * Address id 1 is fixed in the path, and the body is whatever JSON the caller builds.
     */
    @PATCH("/addresses/1/main")
    Completable notification(@Body RequestBody body);

}
