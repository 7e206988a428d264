/*
 * Runs both About screens under Robolectric and checks what the heading, subheading and body show
 * after entries are tapped. Each test first waits for the server text, except the last one, which
 * taps while the request is still in flight. The helpers compare the visible text with string
 * resources or the expected server body. They also check image widths against dimension resources
 * and the zoom limits in scaled pixels.
 */
package bridarel.radhaswamidinod;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import bridarel.radhaswamidinod.activity.AboutMaharajGActivity;
import bridarel.radhaswamidinod.activity.Adout_maharaj_Activity;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    /**
     * The exact body the main entry is expected to show once the server reply is applied; every
     * assertion compares against it character for character.
     */
    private static final String SERVER_TEXT = "Maharaj Ji has guided seekers on the path of devotion, service and meditation for many"
            + " years. Satsangs are held across the country and everyone is welcome.";

    @Before
    public void setUp() {
        // Runs before every test, so each screen starts from the same Harness backend setup.
        Harness.backend();
    }

    @Test
    public void aboutShowsServerTextAndTappedEntriesAndZooms() {
        // Start has already waited for and checked the server text, so the clicks below act on a
        // loaded screen.
        Activity about = start(Adout_maharaj_Activity.class);
        about.findViewById(R.id.ll3).performClick();
        assertShows(about, R.string.name_maharaj3, R.string.heading_maharaj3, about.getString(R.string.content_maharaj3));
        // The tapped entry's image takes the expanded width; the others keep the normal width, as
        // the next assertion checks for the sixth image.
        int expanded = (int) about.getResources().getDimension(R.dimen.imageview_expand);
        assertEquals(expanded, about.findViewById(R.id.iv_maharaj3).getLayoutParams().width);
        assertEquals((int) about.getResources().getDimension(R.dimen.imageview_normal), about.findViewById(R.id.iv_maharaj6).getLayoutParams().width);
        about.findViewById(R.id.ll6).performClick();
        assertShows(about, R.string.name_maharaj, R.string.heading_about_maharaj_g, SERVER_TEXT);
        assertEquals(expanded, about.findViewById(R.id.iv_maharaj6).getLayoutParams().width);
        // Zoom is checked last, after the server text is back in the body, so the size checks
        // apply to the server-backed entry.
        assertZoomStaysWithin11And25Sp(about);
    }

    /** The older page: a slot opens the entry it shows, and the slots then list the other entries. */
    @Test
    public void orphanAboutPageOpensTheEntryEachSlotShows() {
        Activity about = start(AboutMaharajGActivity.class);
        about.findViewById(R.id.ll3).performClick();
        assertShows(about, R.string.name_maharaj3, R.string.heading_maharaj3, about.getString(R.string.content_maharaj3));
        assertEquals(about.getString(R.string.name_maharaj4), text(about, R.id.tv_maharaj3));
        // The same slot now shows the fourth entry, so a second tap on it opens that entry instead
        // of the third one again.
        about.findViewById(R.id.ll3).performClick();
        assertShows(about, R.string.name_maharaj4, R.string.heading_maharaj4, about.getString(R.string.content_maharaj4));
        assertEquals(about.getString(R.string.name_maharaj), text(about, R.id.tv_maharaj5));
        about.findViewById(R.id.ll5).performClick();
        assertShows(about, R.string.name_maharaj, R.string.heading_about_maharaj_g, SERVER_TEXT);
        assertEquals(about.getString(R.string.name_maharaj5), text(about, R.id.tv_maharaj5));
    }

    @Test
    public void anEntryTappedBeforeTheServerTextArrivesStaysShown() {
        // Covers both screen classes, because each loads the server text independently.
        for (Class<? extends Activity> screen : Arrays.asList(Adout_maharaj_Activity.class, AboutMaharajGActivity.class)) {
            // Tapped as soon as the screen is created, while its request is still on its way.
            Activity about = Robolectric.buildActivity(screen).create().get();
            about.findViewById(R.id.ll3).performClick();
            // The progress bar going away marks the reply as handled. The assertion after it shows
            // the late reply did not replace the entry that was tapped.
            Harness.waitFor(() -> about.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
            assertShows(about, R.string.name_maharaj3, R.string.heading_maharaj3, about.getString(R.string.content_maharaj3));
        }
    }

    private static Activity start(Class<? extends Activity> screen) {
        // Setup runs create, start and resume, so the screen's request is sent before the wait
        // below begins.
        Activity about = Robolectric.buildActivity(screen).setup().get();
        // Any non-empty body means the reply has been applied; the next line then checks that it
        // is the server text.
        Harness.waitFor(() -> text(about, R.id.tv_about).length() > 0);
        assertShows(about, R.string.name_maharaj, R.string.heading_about_maharaj_g, SERVER_TEXT);
        return about;
    }

    private static void assertShows(Activity about, int name, int heading, String body) {
        assertEquals(about.getString(name), text(about, R.id.tv_heading));
        assertEquals(about.getString(heading), text(about, R.id.tv_heading_about));
        assertEquals(body, text(about, R.id.tv_about));
    }

    /** ZoomControls' first button zooms out, its second zooms in; header and body change together. */
    private static void assertZoomStaysWithin11And25Sp(Activity about) {
        ViewGroup zoom = about.findViewById(R.id.zoom_control);
        // getTextSize returns pixels, so sizes in sp are multiplied by scaledDensity before
        // comparing, with a tolerance of 0.01.
        float sp = about.getResources().getDisplayMetrics().scaledDensity;
        // Nine zoom-in clicks; both the body and the header must then measure 25sp, which is the
        // upper limit.
        for (int i = 0; i < 9; i++) {
            zoom.getChildAt(1).performClick();
        }
        assertEquals(25 * sp, ((TextView) about.findViewById(R.id.tv_about)).getTextSize(), 0.01);
        assertEquals(25 * sp, ((TextView) about.findViewById(R.id.tv_heading_about)).getTextSize(), 0.01);
        // Sixteen zoom-out clicks from 25sp; both texts must then measure 11sp, which is the lower
        // limit.
        for (int i = 0; i < 16; i++) {
            zoom.getChildAt(0).performClick();
        }
        assertEquals(11 * sp, ((TextView) about.findViewById(R.id.tv_about)).getTextSize(), 0.01);
        assertEquals(11 * sp, ((TextView) about.findViewById(R.id.tv_heading_about)).getTextSize(), 0.01);
    }

    /**
     * Casts to TextView, so it only suits ids of text views.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
