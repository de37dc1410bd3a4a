package net.zalbeto.android.neanderthal;

import static net.zalbeto.android.neanderthal.StandIn.await;
import static net.zalbeto.android.neanderthal.StandIn.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import androidx.arch.core.internal.SafeIterableMap;
import androidx.lifecycle.LiveData;

import net.zalbeto.android.neanderthal.repository.CartRepository;

import net.zalbeto.android.neanderthal.view.MainActivity;
import net.zalbeto.android.neanderthal.view.cart.CreateAccountDialogFragment;
import net.zalbeto.android.neanderthal.view.menu.MenuFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** The app opens on the Menu tab, gates the Cart tab behind sign-in and confirms exit. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Before each test the rule clears the saved token and the repositories, so the activity
     * starts signed out.
     */
    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void startsOnMenuTabGatesCartAndConfirmsExit() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertTrue(activity.findViewById(R.id.button_menu).isSelected());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content) instanceof MenuFragment);
        // The menu arrives from io threads, so await idles the main looper until both a product
        // and a category title are shown.
        await(() -> texts(activity.findViewById(R.id.content)).contains("Smash Duplo")
                && texts(activity.findViewById(R.id.content)).contains("Hambúrgueres"));

        // back on the Menu tab, the badges still follow the cart with one observer
        int observers = observers(CartRepository.get().getCartProducts());
        // Two rounds of leaving and returning to the Menu tab; a switch that added a cart observer
        // without removing one would raise the count.
        for (int i = 0; i < 2; i++) {
            for (int tab : new int[] {R.id.button_more, R.id.button_menu}) {
                activity.findViewById(tab).performClick();
                // Idling runs pending fragment transactions and LiveData deliveries before the
                // next click.
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        assertEquals(observers, observers(CartRepository.get().getCartProducts()));

        activity.findViewById(R.id.button_cart).performClick();
        await(() -> activity.getSupportFragmentManager()
                .findFragmentByTag(CreateAccountDialogFragment.class.getName()) != null);
        // The cart tab does not take the selection while the sign-in dialog is shown.
        assertTrue(activity.findViewById(R.id.button_menu).isSelected());

        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertEquals(activity.getString(R.string.confirm_exit),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    /**
     * LiveData offers no public observer count, so the private mObservers map is read by
     * reflection, which ties this helper to that field name.
     */
    private static int observers(LiveData<?> data) {
        return ((SafeIterableMap<?, ?>) ReflectionHelpers.getField(data, "mObservers")).size();
    }
}
