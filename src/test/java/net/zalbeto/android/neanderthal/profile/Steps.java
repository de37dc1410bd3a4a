package net.zalbeto.android.neanderthal.profile;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

/** What the user does in these tests. */
final class Steps {

    private Steps() {
    }

    /**
     * A tap, then the main looper runs: ButterKnife's click listeners ignore further clicks until
     * a posted runnable enables them again, as between two real taps.
     */
    static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
