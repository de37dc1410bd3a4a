package net.zalbeto.android.neanderthal.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import net.zalbeto.android.neanderthal.R;
import net.zalbeto.android.neanderthal.model.tools.ApiResponse;

/**
 * Shows a message in a dialog titled with the app name. A context that leads to no Activity gets a
 * Toast instead.
 */
public class AlertHelper {

    private final Context context;

    private AlertHelper(Context context) {
        this.context = context;
    }

    public static AlertHelper with(Context context) {
        return new AlertHelper(context);
    }

    public void show(String message) {
        Activity activity = findActivity(context);
        if (activity == null) {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.app_name)
                .setMessage(message)
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    public void showError(String message) {
        show(message);
    }

    /**
     * Shows the message of the response's exception; a missing response or exception shows an
     * empty message.
     */
    public void showError(ApiResponse<?> response) {
        Exception exception = response != null ? response.getException() : null;
        show(exception != null ? exception.getMessage() : null);
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
