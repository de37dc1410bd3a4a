/*
 * Exercises SettingsActivity against the StandIn rule's server. The first test opens Settings from
 * the Profile tab and checks that one checkbox click stores both notification flags and closes the
 * screen. It then checks that logging out clears the saved token and starts MainActivity on the
 * menu tab. The second test calls ProfileViewModel.setNotificationEmail directly with the opposite
 * pair of flags to show each flag goes to its own key.
 */
package net.zalbeto.android.neanderthal.profile;

import static net.zalbeto.android.neanderthal.StandIn.await;
import static net.zalbeto.android.neanderthal.profile.Steps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import net.zalbeto.android.neanderthal.R;
import net.zalbeto.android.neanderthal.StandIn;
import net.zalbeto.android.neanderthal.model.tools.ApiResponse;
import net.zalbeto.android.neanderthal.util.Preferences;
import net.zalbeto.android.neanderthal.view.MainActivity;
import net.zalbeto.android.neanderthal.view.menu.MenuFragment;
import net.zalbeto.android.neanderthal.view.profile.SettingsActivity;
import net.zalbeto.android.neanderthal.viewmodel.ProfileViewModel;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The notification flags and logging out. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void tickingABoxSendsBothFlagsAndLogoutReturnsToMenu() throws Exception {
        String token = standIn.signIn("ana@example.com");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.button_profile));
        // Waits until the profile has loaded and shows the user view before tapping the settings
        // row.
        await(() -> main.findViewById(R.id.view_user) != null
                && main.findViewById(R.id.view_user).getVisibility() == View.VISIBLE);
        tap(main.findViewById(R.id.view_config));
        // Settings is started without a result request, so it is read with getNextStartedActivity.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        CheckBox email = settings.findViewById(R.id.check_notification_email);
        CheckBox push = settings.findViewById(R.id.check_notification_app);
        // The checkboxes are set from the loaded user, so the test waits until both show true.
        await(() -> email.isChecked() && push.isChecked());

        // One click on the email box sends the email flag as false together with the push flag
        // still true, then finishes with RESULT_OK.
        email.performClick();
        await(settings::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        JSONObject user = standIn.user(token);
        assertFalse(user.getBoolean("emailNotification"));
        assertTrue(user.getBoolean("pushNotification"));

        // Settings is built again from the same intent because the first instance has already
        // finished.
        settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        tap(settings.findViewById(R.id.view_loggout));
        // Logging out leaves an empty string as the stored token.
        assertEquals("", Preferences.getToken(settings));
        assertTrue(settings.isFinishing());
        Intent next = shadowOf(settings).getNextStartedActivity();
        MainActivity menu = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The intent started on logout opens MainActivity with the menu button selected and
        // MenuFragment in the content area.
        assertTrue(menu.findViewById(R.id.button_menu).isSelected());
        assertTrue(menu.getSupportFragmentManager().findFragmentById(R.id.content) instanceof MenuFragment);
    }

    /** setNotificationEmail(email, push): each flag under its own key, the other way round from the test above. */
    @Test
    public void setNotificationEmailSendsEmailAndPushUnderTheirKeys() throws Exception {
        String token = standIn.signIn("ana@example.com");
        // A one-element array holds the answer because the observer lambda can only capture
        // effectively final locals.
        ApiResponse[] answer = new ApiResponse[1];
        // observeForever needs no lifecycle owner, so the LiveData delivers the response without
        // any activity.
        new ProfileViewModel(RuntimeEnvironment.getApplication()).setNotificationEmail(true, false)
                .observeForever(response -> answer[0] = response);
        await(() -> answer[0] != null);
        assertTrue(ApiResponse.isSuccess(answer[0]));
        JSONObject user = standIn.user(token);
        assertTrue(user.getBoolean("emailNotification"));
        assertFalse(user.getBoolean("pushNotification"));
    }
}
