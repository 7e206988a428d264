/*
 * Launches MainActivity the way the launcher would, against a backend chosen by system property.
 * It lets the main looper run for a while, then prints each visible non-empty text and saves a PNG
 * of the whole window. Both base URLs are reassigned before launch, so each request made during
 * the run goes to that one host.
 */
package bridarel.radhaswamidinod;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import bridarel.radhaswamidinod.activity.MainActivity;
import bridarel.radhaswamidinod.utils.Constants;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's host for the README's start command (not a test): launches the launcher activity against the backend
 * replacement at -Dbackend, prints the texts on the screen and saves a screenshot.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

    @Test
    public void start() throws Exception {
        String backend = System.getProperty("backend", "http://127.0.0.1:8080");
        Constants.BASE_URL = backend + "/rssd/services";
        Constants.YOUTUBE_BASE_URL = backend + "/youtube/v3/";
        // Uses the package's own launch intent, so the activity gets the same intent as a launcher
        // start.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // Fifty rounds of draining the main looper, each with a 100 ms pause, give network replies
        // about five seconds to arrive and their main-thread callbacks time to run.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        View root = activity.getWindow().getDecorView();
        print(root);
        // Relies on the root already being laid out; NATIVE graphics mode makes draw produce real
        // pixels for the screenshot.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Defaults to target/home.png unless the screenshot property names another file.
        File png = new File(System.getProperty("screenshot", "target/home.png")).getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png);
    }

    private static void print(View view) {
        // Stops at any view that is not VISIBLE, so nothing inside hidden or gone containers is
        // printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Prints depth-first in child order, skipping empty texts.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
