package com.galbeto.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.galbeto.sdk.module.auth.flow.AuthFragment;
import com.galbeto.sdk.ui.activity.AuthActivity;
import com.galbeto.sdk.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import stubserver.StandInServer;

/**
 * The program's start, as the README's start command runs it: the stand-in server on a free loopback
 * port, the app (the manifest's Application) pointed at it through its own CHANGE_IP_ADDRESS action,
 * the launcher activity started, the main looper kept running through the first screen, and a
 * screenshot of that screen saved under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /**
     * One server per test instance, stopped in stopServer after the test.
     */
    private final StandInServer server = new StandInServer();

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void startShowsTheAuthScreen() throws IOException {
        server.start(0);
        DatingApplication app = (DatingApplication) RuntimeEnvironment.getApplication();
        // Receivers run on the main looper, so the idle() that follows is needed before serverUrl
        // can hold the new address.
        app.sendBroadcast(new Intent("com.galbeto.sdk.CHANGE_IP_ADDRESS").putExtra("ip", server.getBaseUrl()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(server.getBaseUrl(), app.getServerSettings().serverUrl);

        Activity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        Activity shown = launcher;
        // If the launcher started something, that intent is the next recorded start; without one,
        // shown stays the launcher and the instanceof check below fails.
        Intent next = shadowOf(app).getNextStartedActivity();
        if (next != null) {
            shown = Robolectric.buildActivity(AuthActivity.class, next).setup().get();
        }
        // Two seconds of looper time let the first screen's delayed posts run before its state is
        // asserted and drawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // The launcher is expected to finish itself after handing over.
        assertTrue(launcher.isFinishing());
        assertTrue(shown instanceof AuthActivity);
        assertTrue(((AuthActivity) shown).getSupportFragmentManager()
                .findFragmentById(ViewIds.content_container) instanceof AuthFragment);

        File file = screenshot(shown, new File("target/start-screen.png"));
        System.out.println("First screen: " + file.getAbsolutePath());
    }

    private static File screenshot(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        // The decor view must already be laid out: a zero width or height makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Creates target/ relative to the working directory when it is missing; an existing
        // directory is left as it is.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
