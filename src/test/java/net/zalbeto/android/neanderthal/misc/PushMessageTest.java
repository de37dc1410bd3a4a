/*
 * Calls FirebaseMessageService.onMessageReceived directly with RemoteMessages built from Bundles,
 * and reads what it posts through the shadow NotificationManager. A message with a notification
 * body posts one notification whose tap opens MainActivity in a fresh task. A data-only message,
 * or one without a body, posts nothing. A missing title falls back to app_name.
 */
package net.zalbeto.android.neanderthal.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import net.zalbeto.android.neanderthal.FirebaseMessageService;
import net.zalbeto.android.neanderthal.R;
import net.zalbeto.android.neanderthal.StandIn;
import net.zalbeto.android.neanderthal.view.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

/** An FCM message with a notification body is shown and opens the app; data-only shows nothing. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    @Rule
    public StandIn standIn = new StandIn();

    /**
     * Both fields are built per test instance, so every test starts with a new service and no
     * notifications.
     */
    private final FirebaseMessageService service =
            Robolectric.buildService(FirebaseMessageService.class).create().get();
    private final ShadowNotificationManager notifications =
            shadowOf((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE));

    /** A message as FCM hands it to the service: notification keys are gcm.n.e and gcm.notification.*. */
    private static RemoteMessage message(String... keysAndValues) {
        // Every message carries a message id and a sender, as FCM messages do.
        Bundle bundle = new Bundle();
        bundle.putString("google.message_id", "0:1");
        bundle.putString("from", "123456789012");
        // Arguments come in key, value pairs. An odd count throws ArrayIndexOutOfBoundsException
        // at i + 1.
        for (int i = 0; i < keysAndValues.length; i += 2) bundle.putString(keysAndValues[i], keysAndValues[i + 1]);
        return new RemoteMessage(bundle);
    }

    @Test
    public void notificationMessageIsShownAndOpensMainActivity() {
        service.onMessageReceived(message("gcm.n.e", "1", "gcm.notification.title", "Pedido a caminho",
                "gcm.notification.body", "Seu pedido saiu para entrega"));

        // Exactly one notification is posted for one message.
        assertEquals(1, notifications.size());
        Notification notification = notifications.getNotification(0);
        assertEquals("Pedido a caminho", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Seu pedido saiu para entrega", notification.extras.getString(Notification.EXTRA_TEXT));
        // contentIntent is a PendingIntent; its shadow gives back the Intent it wraps and whether
        // it starts an activity.
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertTrue(shadowOf(notification.contentIntent).isActivityIntent());
        assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
        // The flags must be exactly NEW_TASK and CLEAR_TASK, so a tap replaces any existing task
        // with a fresh MainActivity.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, opens.getFlags());
    }

    @Test
    public void titleFallsBackToAppNameAndDataOnlyOrBodylessShowsNothing() {
        service.onMessageReceived(message("orderId", "12"));
        // A title without a body is dropped just like a data-only message.
        service.onMessageReceived(message("gcm.n.e", "1", "gcm.notification.title", "Promoção"));
        assertEquals(0, notifications.size());

        // The two earlier messages posted nothing, so index 0 is this body-only message, and its
        // title is the app name.
        service.onMessageReceived(message("gcm.n.e", "1", "gcm.notification.body", "Pedido entregue"));
        assertEquals(service.getString(R.string.app_name),
                notifications.getNotification(0).extras.getString(Notification.EXTRA_TITLE));
    }
}
