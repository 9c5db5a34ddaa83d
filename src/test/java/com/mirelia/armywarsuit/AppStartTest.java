/*
 * Drives the real launch path from end to end. It seeds the "digpref" preference, looks up the
 * launcher class through the package manager instead of naming it, and checks that the splash
 * cleared the preference during setup. It then advances the main looper's clock to just before and
 * just after the delay, so the delay is pinned on both sides. Finally it renders the start
 * screen's decor view into a bitmap.
 */
package com.mirelia.armywarsuit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app as a launcher does: the activity the manifest's MAIN/LAUNCHER filter names, then
 * the start screen it opens after 5 s, drawn to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    @SuppressWarnings("unchecked")
    public void launcherSplashResetsHelpAndOpensStartScreen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Given a non-null value first, so the later null check proves the splash removed it.
        // commit writes it synchronously, before the splash starts.
        context.getSharedPreferences("dialogpref", Context.MODE_PRIVATE).edit().putString("digpref", "yes").commit();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Loaded by name from the intent the package manager builds, so the test follows whichever
        // activity carries the launcher filter.
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        assertNull(context.getSharedPreferences("dialogpref", Context.MODE_PRIVATE).getString("digpref", null));

        // After 4.9 s of virtual time nothing may have started. Another 0.2 s crosses the delay,
        // and the start screen intent must then appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertNull(shadowOf(splash).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(Best_Photo_AppFirstActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Built from the very intent the splash sent, so any extras it carries reach the start
        // screen.
        Activity start = Robolectric.buildActivity(Best_Photo_AppFirstActivity.class, next).setup().get();
        assertEquals(View.VISIBLE, start.findViewById(R.id.iv_start).getVisibility());
        View screen = start.getWindow().getDecorView();
        // Sized from the decor view after setup; a zero width or height would make createBitmap
        // throw.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A non-empty file shows that compress wrote something; the picture itself is not
        // compared.
        assertTrue(png.length() > 0);
    }
}
