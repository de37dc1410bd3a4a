package net.zalbeto.android.neanderthal;

import static net.zalbeto.android.neanderthal.StandIn.await;
import static net.zalbeto.android.neanderthal.StandIn.texts;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;
import java.io.OutputStream;

import net.zalbeto.android.neanderthal.view.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start under Robolectric, its host here (not a test: run it with
 * `mvn -q test -Dtest=StartApp`): starts the API stand-in, lets Robolectric build
 * ApplicationNeanderthal and the launcher MainActivity from the manifest, prints the texts the
 * opening screen shows, and draws the screen into target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        View screen = activity.getWindow().getDecorView();
        // the Menu tab's rows are child fragments, added once the stand-in's menu arrives
        await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.content)
                .getChildFragmentManager().getFragments().size() > 2);
        System.out.println("== " + activity.getString(R.string.app_name) + ": opening screen ==");
        for (String text : texts(screen)) {
            System.out.println(text);
        }
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screen drawn into target/start-screen.png ==");
    }
}
