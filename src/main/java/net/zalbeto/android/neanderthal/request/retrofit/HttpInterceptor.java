/*
 * OkHttp interceptor that logs each call and adds headers before passing it on. It logs the method
 * and URL, the request body's length, and the headers without Authorization. It adds a JSON
 * Content-Type and, when noAuth is false, a Bearer header built from UserRepository's token. After
 * the call it reads the whole response body, stores the x-user-auth header as the token on a 200
 * reply to a URL containing /auth/login, calls forceLogout on 401, and returns a copy of the response
 * with the body rebuilt from the string it read.
 */
package net.zalbeto.android.neanderthal.request.retrofit;

import android.util.Log;

import java.io.IOException;

import net.zalbeto.android.neanderthal.livedata.ApplicationLiveData;
import net.zalbeto.android.neanderthal.repository.UserRepository;
import net.zalbeto.android.neanderthal.util.Preferences;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

public class HttpInterceptor implements Interceptor {

    private static final String     TAG_REQUEST                 = "ApiRequest";
    private static final String     TAG_RESPONSE                = "ApiResponse";
    private static final String     TAG_ERROR                   = "ApiError";
    private static final String     TAG_HEADERS                 = "ApiRequestHeaders";
    private static final String     refreshUrl                  = "v1/refresh_token";
    public static final MediaType   JSON = MediaType.parse("application/json; charset=utf-8");
    private              boolean    loggedOut                   = false;
    /**
     * When false, newRequest adds the Authorization header; the constructor sets it once for each
     * instance.
     */
    private              Boolean    noAuth                 ;

    public HttpInterceptor(Boolean noAuth) {
        this.noAuth = noAuth;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        Log.i(TAG_REQUEST, String.format("%s: %s", request.method(), request.url().toString()));

        String requestBodyToClient = bodyToString(request);
        if (requestBodyToClient != null) {
            // Bodies carry credentials and tokens, so only their size is logged
            Log.i(TAG_REQUEST, String.format("body: %d chars", requestBodyToClient.length()));
        }

        // Modify Request
        request = newRequest(request);

        // The bearer token is kept out of the log
        Log.i(TAG_HEADERS, request.headers().newBuilder().removeAll("Authorization").build().toString());

        // Modify Response
        Response response = chain.proceed(request);
        // Reads the whole body into one string, which serves both for the size log and as the
        // content of the rebuilt body below.
        String responseBodyToClient = response.body().string();
        Log.i(TAG_RESPONSE, String.format("body: %d chars", responseBodyToClient.length()));

        // A 401 on any request, whether authenticated or not, goes to forceLogout, and the
        // response is still passed on to the caller.
        if (response.code() == 401) {
            forceLogout();
        } else if (response.code() == 200 && request.url().toString().contains("/auth/login")){
            // header returns null when x-user-auth is absent, and in that case the stored token
            // becomes null.
            String token = response.header("x-user-auth");
            UserRepository.get().setToken(token);
        }

        if (!response.isSuccessful()) {
            Log.e(TAG_ERROR, String.format("%d %s", response.code(), response.message()));
        }

        // The body uses a stream that was read while creating the log string so we
        // have to copy the response body by hand. That preserves the content type
        // for Retrofit to use when handling the response.
        ResponseBody body = ResponseBody.create(response.body().contentType(), responseBodyToClient);
        return response.newBuilder().body(body).build();
    }

    /**
     * Copies the body into an okio Buffer and decodes it as UTF-8; returns null when there is no
     * body or writing it fails.
     */
    private static String bodyToString(final Request request) {
        if (request.body() != null) {
            try {
                final Buffer buffer = new Buffer();
                request.body().writeTo(buffer);
                return buffer.readUtf8();
            } catch (final IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    private Request newRequest(Request request) {

        Request.Builder builder = request.newBuilder();
        builder.addHeader("Content-Type", "application/json");
        if (!noAuth){
            builder.addHeader("Authorization", "Bearer ".concat(UserRepository.get().getToken()));
        }
        return builder.build();
    }

    /**
     * Signs the user out: the stored token is cleared and UserRepository no longer holds it, so the
     * signed-in tabs open the sign-in prompt again.
     */
    private void forceLogout() {
        Preferences.clearToken(ApplicationLiveData.get().getValue());
        UserRepository.get().setToken(null);
    }
}
