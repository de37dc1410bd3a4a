package net.zalbeto.android.neanderthal.request.retrofit;

import net.zalbeto.android.neanderthal.R;
import net.zalbeto.android.neanderthal.livedata.ApplicationLiveData;

import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit clients of the API, whose base URL is the api_base_url string of the
 * application published in ApplicationLiveData. The authenticated client sends the Bearer token of
 * UserRepository.
 */
public class ApiClient {

    public static Retrofit getClient() {
        return getClient(false);
    }

    public static Retrofit getClient(boolean noAuth) {
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(new HttpInterceptor(noAuth))
                .build();

        return new Retrofit.Builder()
                .baseUrl(ApplicationLiveData.get().getValue().getString(R.string.api_base_url))
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public static RequestBody parseToResqueBody(String json) {
        return RequestBody.create(HttpInterceptor.JSON, json);
    }
}
