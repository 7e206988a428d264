package bridarel.radhaswamidinod;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import bridarel.radhaswamidinod.utils.Constants;
import stubs.backend.Backend;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: starts the backend replacement once and points the app at it, and runs the main looper while the
 * app's requests finish on their own threads.
 */
public final class Harness {

    private static Backend backend;

    private Harness() {
    }

    /** Starts the backend on a free port of this machine, if not yet started, and points the app at it. */
    public static Backend backend() {
        if (backend == null) {
            backend = Backend.start(0);
        }
        Constants.BASE_URL = backend.servicesUrl();
        Constants.YOUTUBE_BASE_URL = backend.youtubeUrl();
        return backend;
    }

    /** Points the app's own server address at a port where nothing listens. */
    public static void serverDown() {
        Constants.BASE_URL = "http://127.0.0.1:9/rssd/services";
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            idle(20);
        }
    }

    /** Runs the main looper for the given time, so that replies already under way are delivered. */
    public static void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        } while (System.currentTimeMillis() < end);
    }
}
