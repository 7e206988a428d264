package bridarel.radhaswamidinod;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import bridarel.radhaswamidinod.utils.Constants;
import stubs.backend.Backend;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: starts the backend replacement once and points the app at it, and runs the main looper while the
 * app's requests finish on their own threads.
 */
public final class Harness {

    /**
     * This is shared by every test in the JVM. A change made through setting() stays in effect
     * until a test sets it back.
     */
    private static Backend backend;

    private Harness() {
    }

    /** Starts the backend on a free port of this machine, if not yet started, and points the app at it. */
    public static Backend backend() {
        if (backend == null) {
            // Port 0 lets the system choose a free port.
            backend = Backend.start(0);
        }
        // The URL is set again on every call, because serverDown() may have redirected BASE_URL
        // since the backend started.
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
            // Each check runs after a 20 ms idle, so replies from worker threads can be delivered
            // between checks.
            idle(20);
        }
    }

    /** The text of the TextView with this id under the parent. */
    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The list with this id on the screen, once it has laid out count rows. */
    public static RecyclerView list(View screen, int id, int count) {
        RecyclerView list = screen.findViewById(id);
        // This counts laid-out child views, not adapter items, so count must be the number of rows
        // on screen.
        waitFor(() -> list.getChildCount() == count);
        return list;
    }

    /** Scrolls a list of one ten-row page to its end and waits until page two (two rows) is appended. */
    public static void scrollToPageTwo(RecyclerView list) {
        // Position 9 is the last row of page one. Reaching it is what asks for page two.
        list.scrollToPosition(9);
        // 12 is the ten rows of page one plus the two rows of page two.
        waitFor(() -> list.getAdapter().getItemCount() >= 12);
        list.scrollToPosition(11);
        idle(300);
    }

    /** Runs the main looper for the given time, so that replies already under way are delivered. */
    public static void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            // The body always runs at least once, even for 0 ms. Sleeping between idles gives
            // worker threads time to post their replies.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        } while (System.currentTimeMillis() < end);
    }
}
