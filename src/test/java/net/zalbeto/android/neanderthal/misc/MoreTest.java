/*
 * Tapping the More button in MainActivity puts MoreFragment into R.id.content and marks the button
 * selected. The tab then shows the restaurant's address, email, both phone numbers and three
 * images. Idling the main looper after the click runs the pending fragment work before anything is
 * checked.
 */
package net.zalbeto.android.neanderthal.misc;

import static net.zalbeto.android.neanderthal.StandIn.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

import net.zalbeto.android.neanderthal.R;
import net.zalbeto.android.neanderthal.StandIn;
import net.zalbeto.android.neanderthal.view.MainActivity;
import net.zalbeto.android.neanderthal.view.about.MoreFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The More tab shows the restaurant's About. */
@RunWith(RobolectricTestRunner.class)
public class MoreTest {

    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void moreTabShowsAddressContactsAndImages() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        activity.findViewById(R.id.button_more).performClick();
        // Runs the queued main-thread work, such as the fragment transaction, so content holds
        // MoreFragment when read.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.findViewById(R.id.button_more).isSelected());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content) instanceof MoreFragment);
        List<String> shown = texts(activity.findViewById(R.id.content));
        // The address is a single text with line breaks between street, city and postcode.
        assertTrue(shown.toString(), shown.contains("Rua Exemplo, 100 - Fortaleza\nBlumenau - SC\nCEP 00000-000"));
        assertTrue(shown.contains("contact@restaurant.example"));
        assertTrue(shown.contains("(00) 0000-0000"));
        assertTrue(shown.contains("(00) 0 0000-0000"));
        ViewGroup images = activity.findViewById(R.id.container_images);
        // The image container must have exactly three children, the first an ImageView.
        assertEquals(3, images.getChildCount());
        assertTrue(images.getChildAt(0) instanceof ImageView);
    }
}
