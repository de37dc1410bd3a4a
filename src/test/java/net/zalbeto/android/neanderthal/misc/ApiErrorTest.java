/*
 * Checks how failed API calls become codes and user-facing messages, and how a 401 is handled on
 * screen. In that case AddressActivity shows the API's message, keeps the activity open and clears
 * the stored token. The same flow shows that the token set on UserRepository authenticates calls,
 * and that AlertHelper falls back to a toast without an activity. The screen tests go through the
 * StandIn rule's API. errorBodiesBecomeMessages builds Retrofit HttpExceptions directly through
 * httpError and message, so it needs no server.
 */
package net.zalbeto.android.neanderthal.misc;

import static net.zalbeto.android.neanderthal.StandIn.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.lifecycle.LiveData;

import java.io.IOException;

import net.zalbeto.android.neanderthal.R;
import net.zalbeto.android.neanderthal.StandIn;
import net.zalbeto.android.neanderthal.model.Address;
import net.zalbeto.android.neanderthal.model.User;
import net.zalbeto.android.neanderthal.model.tools.ApiResponse;
import net.zalbeto.android.neanderthal.repository.UserRepository;
import net.zalbeto.android.neanderthal.util.AlertHelper;
import net.zalbeto.android.neanderthal.util.Preferences;
import net.zalbeto.android.neanderthal.view.MainActivity;
import net.zalbeto.android.neanderthal.view.cart.CreateAccountDialogFragment;
import net.zalbeto.android.neanderthal.view.profile.AddressActivity;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import retrofit2.HttpException;
import retrofit2.Response;

/** The API's error bodies become messages shown to the user; authenticated calls carry the bearer token. */
@RunWith(RobolectricTestRunner.class)
public class ApiErrorTest {

    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void unknownTokenShowsTheApiMessageInAnAlert() {
        // The token is saved before the activity is built, so the save request carries it.
        Preferences.saveToken(RuntimeEnvironment.getApplication(), "expired-token");
        Address address = new Address();
        address.setGuid("1");
        address.setZipcode("89010-000");
        address.setStreet("Rua XV de Novembro");
        address.setNumber("100");
        address.setNeighborhood("Centro");
        address.setCity("Blumenau");
        address.setState("SC");
        // The filled Address travels under the "address" extra, so every form field is set when
        // bt_save is clicked.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddressActivity.class).putExtra("address", address);
        AddressActivity activity = Robolectric.buildActivity(AddressActivity.class, intent).setup().get();

        activity.findViewById(R.id.bt_save).performClick();

        // The dialog appears only after the API has answered, hence the await.
        await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Sessão expirada, entre novamente",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // A failed save leaves the activity open.
        assertFalse(activity.isFinishing());

        // the 401 signs the user out: the next signed-in tab opens the sign-in prompt
        assertEquals("", Preferences.getToken(RuntimeEnvironment.getApplication()));
        // Both token stores are cleared: the preference reads back as "" and the repository's
        // in-memory token is null.
        assertNull(UserRepository.get().getToken());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.button_orders).performClick();
        // The fragment is found by its class-name tag; it appearing shows the Orders tab now asks
        // the user to sign in.
        await(() -> main.getSupportFragmentManager().findFragmentByTag(CreateAccountDialogFragment.class.getName()) != null);
    }

    @Test
    public void authenticatedCallSendsUserRepositoryTokenAsBearer() throws Exception {
        // The token goes straight onto the repository without passing through Preferences.
        UserRepository.get().setToken(standIn.signIn("bia@example.com"));

        // getUserV returns LiveData that is filled later, so the value is awaited before it is
        // read.
        LiveData<ApiResponse<User>> user = UserRepository.get().getUserV();

        await(() -> user.getValue() != null);
        assertTrue(ApiResponse.isSuccess(user.getValue()));
        // The returned email matches the signed-in account, so the request was authorized as that
        // user.
        assertEquals("bia@example.com", user.getValue().data.getEmail());
    }

    @Test
    public void errorBodiesBecomeMessages() {
        // Each line pins one body shape. A single "Message" field is used as is.
        assertEquals("Código inválido", message(400, "{\"Message\":\"Código inválido\"}"));
        // When both "Message" and "Mensagem" are present, "Mensagem" wins.
        assertEquals("Pedido recusado", message(400, "{\"Message\":\"Refused\",\"Mensagem\":\"Pedido recusado\"}"));
        assertEquals("Sem estoque", message(409, "{\"Erro\":\"Sem estoque\"}"));
        // In an object of fields, each string or array element becomes its own line ending in a
        // newline, and "OK" is skipped.
        assertEquals("Informe o e-mail\nInforme o CEP\nNome curto\n",
                message(422, "{\"OK\":\"false\",\"email\":[\"Informe o e-mail\",\"Informe o CEP\"],\"name\":\"Nome curto\"}"));
        // A top-level array mixes objects with an "Erro" field and bare strings, one line each.
        assertEquals("Fora da área\nFechado\n", message(400, "[{\"Erro\":\"Fora da área\"},\"Fechado\"]"));
        // A body that is not JSON is used as the message as it stands.
        assertEquals("Serviço indisponível", message(503, "Serviço indisponível"));
        // An HTML body yields no message at all, so getMessage returns null.
        assertNull(message(502, "<html><body>Bad Gateway</body></html>"));

        ApiResponse<Object> unauthorized = ApiResponse.error(httpError(401, "{\"Message\":\"Sessão expirada\"}"));
        // An HTTP error keeps its status code.
        assertEquals(401, unauthorized.code);
        IOException offline = new IOException("Failed to connect");
        // A network IOException maps to code 404 and keeps the original exception object.
        assertEquals(404, ApiResponse.error(offline).code);
        assertSame(offline, ApiResponse.error(offline).getException());
    }

    @Test
    public void alertWithoutAnActivityContextShowsAToast() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // getBaseContext is not an Activity, so AlertHelper has nothing to host a dialog and shows
        // a Toast instead.
        AlertHelper.with(activity.getBaseContext()).show("Não foi possível salvar");

        assertEquals("Não foi possível salvar", ShadowToast.getTextOfLatestToast());
    }

    private static HttpException httpError(int code, String body) {
        // Builds the exception Retrofit raises for an error response, with a JSON-typed body.
        return new HttpException(Response.error(code, ResponseBody.create(MediaType.parse("application/json"), body)));
    }

    private static String message(int code, String body) {
        // The message comes from the exception that ApiResponse.error keeps; it is null when no
        // text could be taken from the body.
        return ApiResponse.error(httpError(code, body)).getException().getMessage();
    }
}
