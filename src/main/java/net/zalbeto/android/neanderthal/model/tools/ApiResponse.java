/*
 * Wraps the outcome of a request in a status, a numeric code, an optional payload and an optional
 * exception, and is what the repositories post to their LiveData from both the success and the
 * error callback of each subscription. The static factories are the only way to build one: success
 * variants store code 200, and error variants turn a message, a Throwable or a code plus body text
 * into an ERROR. For an HttpException the error body is read and searched for a readable message,
 * first as a JSON object, then as a JSON array, then as plain text.
 */
package net.zalbeto.android.neanderthal.model.tools;


import java.io.IOException;
import java.util.Iterator;
import java.util.List;


import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;

public class ApiResponse<T> {
    public final Status status;

    /**
     * 200 for every success, the HTTP status for an HttpException, 404 for any other Exception,
     * and -1 for the message-only error factories.
     */
    public int code;
    public T data;
    public Exception exception;

    private ApiResponse(Status status, int code, T data, Exception error) {
        this.status = status;
        this.code = code;
        this.data = data;
        this.exception = error;
    }

    public static <T> ApiResponse<T> success(){
        return new ApiResponse<>(Status.SUCCESS, 200, null, null);
    }

    public static <T> ApiResponse<T> success(T data) {
        return new ApiResponse<>(Status.SUCCESS, 200, data, null);
    }

    public static boolean isSuccess(ApiResponse response) {
        return response != null && response.status == Status.SUCCESS;
    }

    /**
     * A successful response counts as having data unless its data is a List with no elements:
     * success(new ArrayList<>()) gives false, while success() gives true because null is not an
     * instance of List.
     */
    public static boolean hasData(ApiResponse response){
        boolean hasData = true;
        if(response != null){
            if(response.data instanceof List){
                hasData = ((List)response.data).size() > 0;
            }
        }
        return isSuccess(response) && hasData;
    }

    public static <T> ApiResponse<T> error(String msg) {
        return new ApiResponse<>(Status.ERROR, -1, null, new Exception(msg));
    }

    public Exception getException() {
        return exception;
    }

    /**
     * Only an HttpException has a body to read; any other Exception is kept as it is under code
     * 404.
     */
    public static <T> ApiResponse<T> error(Throwable throwable) {
        if (throwable instanceof HttpException) {
            HttpException httpException = (HttpException) throwable;
            // The resolved message can be null, in which case the wrapped Exception has a null
            // message.
            return new ApiResponse<>(Status.ERROR, httpException.code(), null, new Exception(resolveErrorMessage(httpException)));
        } else if (throwable instanceof Exception) {
            return new ApiResponse<>(Status.ERROR, 404, null, (Exception) throwable);
        } else {
            HttpException httpException = (HttpException) throwable;
            return new ApiResponse<>(Status.ERROR, httpException.code(), null, new Exception(throwable.getMessage()));
        }
    }

    public static <T> ApiResponse<T> error(int code, String msg) {
        return new ApiResponse<>(Status.ERROR, -1, null, new Exception(resolveErrorMessage(code, msg)));
    }

    /**
     * Keys are tried in this order: "Mensagem", then "Message", then "Erro". Failing those, every
     * string value and every element of an array value, except under the key "OK", is joined with
     * a newline after each, in the order the key iterator gives. For example,
     * {"OK":false,"Nome":["vazio"],"Email":"inválido"} yields "vazio\ninválido\n".
     */
    private static String resolveErrorMessage(int code, String errorResponse) {
        if (errorResponse != null) {
            StringBuilder errorBuilder = new StringBuilder();
            try {
                JSONObject errorJson = new JSONObject(errorResponse);
                if (errorJson.has("Mensagem")) {
                    return errorJson.getString("Mensagem");
                } else if (errorJson.has("Message")) {
                    return errorJson.getString("Message");
                } else if (errorJson.has("Erro")) {
                    return errorJson.getString("Erro");
                } else {
                    Iterator<String> keys = errorJson.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        if (!key.equals("OK")) {
                            Object object = errorJson.get(key);
                            if (object instanceof JSONArray) {
                                for (int i = 0; i < ((JSONArray) object).length(); i++) {
                                    errorBuilder.append(((JSONArray) object).getString(i));
                                    errorBuilder.append("\n");
                                }
                            } else {
                                if (object instanceof String) {
                                    errorBuilder.append(object);
                                    errorBuilder.append("\n");
                                }
                            }
                        }
                    }
                    if (errorBuilder.length() > 0) {
                        return errorBuilder.toString();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Reached when the text is not a JSON object or the object gave nothing usable; each
            // array element adds its "Erro" value if it is an object, or itself if it is a string,
            // so ["a",{"Erro":"b"}] yields "a\nb\n".
            try {
                JSONArray errorJson = new JSONArray(errorResponse);
                for (int i = 0; i < errorJson.length(); i++) {
                    Object object = errorJson.get(i);
                    if (object instanceof JSONObject) {
                        if (((JSONObject) object).has("Erro")) {
                            errorBuilder.append(((JSONObject) object).getString("Erro"));
                            errorBuilder.append("\n");
                        }
                    } else {
                        if (object instanceof String) {
                            errorBuilder.append(object);
                            errorBuilder.append("\n");
                        }
                    }
                }
                if (errorBuilder.length() > 0) {
                    return errorBuilder.toString();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // plain text body that is not an HTML page
            if (errorResponse.length() > 0 && errorResponse.charAt(0) != '<') {
                return errorResponse;
            }
        }
        // Null only when the body is null, empty or starts with '<'; JSON that yields nothing,
        // such as "{}", is returned as its raw text by the plain-text check above.
        return null;
    }

    private static String resolveErrorMessage(HttpException httpException) {
        String errorResponse = "";
        // If reading the body throws IOException, errorResponse stays empty and the message
        // resolves to null.
        ResponseBody errorBody = httpException.response().errorBody();
        if (errorBody != null) {
            try {
                errorResponse = errorBody.string();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return resolveErrorMessage(httpException.code(), errorResponse);
    }

    public enum Status {
        SUCCESS,
        ERROR
    }
}
