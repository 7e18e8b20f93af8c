/*
 * Static helpers shared by the cleaning tests: the Robolectric application, paths on shadow
 * external storage, file writing, looper driving, the returning-user main screen, started-intent
 * checks and a Back key press. The looper helpers matter because background work posts results to
 * the main looper, which Robolectric runs only when the test tells it to.
 */
package com.galmezo.scleaner.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;

import com.galmezo.scleaner.ui.fragment.HomepageFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.data.local.prefs.Prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// Shared steps of the cleaning tests
public final class CleanupKit {

    public static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    public static File ext(String path) {
        // Resolves path under the external storage root Robolectric provides.
        return new File(Environment.getExternalStorageDirectory(), path);
    }

    // Writes a file of the given size into dir (made if missing)
    public static void file(File dir, String name, int bytes) throws IOException {
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            // The content is all zeros; only the length matters to the size checks.
            out.write(new byte[bytes]);
        }
    }

    // Worker threads report through the main looper: idle it until cond holds (at most ~10 s)
    public static void waitFor(BooleanSupplier cond) throws InterruptedException {
        // Runs at most 1000 rounds. The 10 ms sleep lets worker threads progress, and the idle
        // runs whatever they posted. The final assert fails the test if cond never held.
        for (int i = 0; i < 1000 && !cond.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(cond.getAsBoolean());
    }

    public static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    // The main screen as a returning user opens it (agreement accepted, first auto-cleanup done)
    public static ActivityController<MainEntrance> startMain() {
        Prefs.put(app(), "sp_global_file", "first_install_app", false);
        Prefs.put(app(), "newuser_first_junk_cleanup", false);
        return Robolectric.buildActivity(MainEntrance.class).setup();
    }

    public static HomepageFragment home(MainEntrance m) {
        // The cast fails if the current fragment is not the homepage.
        return (HomepageFragment) m.curFragment;
    }

    // The next activity a started must be cls; returns its intent
    public static Intent started(Activity a, Class<?> cls) {
        // Consumes the next started intent, so repeated calls walk through launches in order. If
        // nothing was started, the result is null and the call fails with NullPointerException.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return i;
    }

    /**
     * Sends both down and up, as a real key press does, since a screen may act on either one.
     */
    public static void back(Activity a) {
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }
}
