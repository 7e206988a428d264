/*
 * Tests the library screen in Hindi: patrika years down to a PDF, and shabads played through
 * MusicService. setUp binds the app to a Robolectric-built MusicService, so the screen and the
 * test share one service whose isUpdateUiInfo the tests read. Starting a shabad sends a
 * start-service intent that the shadow only records. played() hands that intent to the service and
 * returns its title, so each expected start is followed by one played() call. Audio lengths and
 * errors come from ShadowMediaPlayer, registered per test by audio().
 */
package bridarel.radhaswamidinod;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;

import bridarel.radhaswamidinod.activity.LibraryActivity;
import bridarel.radhaswamidinod.activity.PDFActivity;
import bridarel.radhaswamidinod.model.ShabadsModel;
import bridarel.radhaswamidinod.service.MusicService;

import static bridarel.radhaswamidinod.Harness.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "hi")
public class LibraryTest {

    private static final String[] SHABADS = {"प्रातः प्रार्थना", "संध्या प्रार्थना", "समर्पण गीत", "आत्मा की पुकार"};
    private Application app;
    private String files;
    private ServiceController<MusicService> music;
    private ActivityController<LibraryActivity> screen;
    private LibraryActivity library;

    @Before
    public void setUp() {
        // Files sit beside the services path on the same backend. This prefix builds both the PDF
        // address and the audio source.
        files = Harness.backend().servicesUrl().replace("/rssd/services", "/files/");
        app = RuntimeEnvironment.getApplication();
        music = Robolectric.buildService(MusicService.class).create();
        // Binding to the MusicService component returns this service's binder, so the screen talks
        // to the same instance the tests inspect.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class), music.get().onBind(null));
        screen = Robolectric.buildActivity(LibraryActivity.class).setup();
        library = screen.get();
        // The shadow lists the bind among the started services.
        shadowOf(app).clearStartedServices();
    }

    /** Registers the shabads' audio with the given length, and an error at its start when asked. */
    private void audio(int millis, boolean error) {
        // The shadow's media info takes a duration in milliseconds and a preparation delay, here
        // 0.
        ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(millis, 0);
        if (error) {
            // When asked, an error with the given codes is scheduled 500 ms into playback. The
            // broken-file test idles past that point.
            info.scheduleErrorAtOffset(500, 1, -1004);
        }
        // The info is keyed by the audio URL, so the shabads sharing this source in these tests
        // all get it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(files + "shabad.wav")), info);
    }

    private RecyclerView list(int id, int count) {
        return Harness.list(library.getWindow().getDecorView(), id, count);
    }

    /**
     * Returns the resource id the ImageView's drawable was created from, so icons can be compared
     * with R.drawable values.
     */
    private static int image(View parent, int id) {
        return shadowOf(((ImageView) parent.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** The title the next started MusicService is asked to play, after it has taken the request; null if none. */
    private String played() {
        // Null when the tap started nothing, as at the ends of the list or before the shabads
        // load.
        Intent start = shadowOf(app).getNextStartedService();
        if (start == null) {
            return null;
        }
        // Delivers the recorded intent to the service, then runs the looper so the UI updates it
        // causes are drawn.
        music.withIntent(start).startCommand(0, 1);
        Harness.idle(50);
        // The title is read from the ShabadsModel parcelable under music_object, not from the
        // screen.
        return start.<ShabadsModel>getParcelableExtra("music_object").getTitle();
    }

    @Test
    public void aYearListsItsPatrikasAndAPatrikaOpensItsPdf() {
        // Two years, newest first, and the second one (2023) is opened.
        RecyclerView years = list(R.id.rv_patrika, 2);
        assertEquals("2024", text(years.getChildAt(0), R.id.tv_patrika_year));
        assertEquals("2023", text(years.getChildAt(1), R.id.tv_patrika_year));
        years.getChildAt(1).findViewById(R.id.iv_patrika).performClick();
        Intent year = shadowOf(library).getNextStartedActivity();
        assertEquals(patrika_list.class.getName(), year.getComponent().getClassName());

        patrika_list issues = Robolectric.buildActivity(patrika_list.class, year).setup().get();
        RecyclerView rows = issues.findViewById(R.id.rv_patrika);
        // Four monthly issues of 2023, newest first, and the second is opened.
        Harness.waitFor(() -> rows.getChildCount() == 4);
        String[] months = {"December 2023", "November 2023", "October 2023", "September 2023"};
        for (int i = 0; i < months.length; i++) {
            assertEquals(months[i], text(rows.getChildAt(i), R.id.tv_patrika_year));
        }
        rows.getChildAt(1).findViewById(R.id.iv_patrika).performClick();
        Intent pdf = shadowOf(issues).getNextStartedActivity();
        assertEquals(PDFActivity.class.getName(), pdf.getComponent().getClassName());
        assertEquals(files + "document.pdf", pdf.getStringExtra("pdf_url"));
        // A missing extra would read as false here, so the assertion requires the extra to be set
        // to true.
        assertTrue(pdf.getBooleanExtra("TYPEOFCALL", false));
    }

    @Test
    public void aShabadPlaysPausesResumesAndStepsToItsNeighbours() {
        // 125000 ms is 125 s, or 2 min 5 s, which the panel shows as 02:05.
        audio(125000, false);
        RecyclerView rows = list(R.id.rv_shabads, 4);
        View panel = library.findViewById(R.id.sliding_layout);
        // Before any tap, the panel shows the first shabad with the play icon.
        assertEquals(SHABADS[0], text(panel, R.id.tv_play_song));
        assertEquals(R.drawable.play, image(panel, R.id.iv_play_pause));

        rows.getChildAt(1).findViewById(R.id.tv_shabads).performClick();
        assertEquals(SHABADS[1], played());
        // isUpdateUiInfo reads true after a start and false after a pause in these checks.
        assertTrue(music.get().isUpdateUiInfo());
        assertEquals(SHABADS[1], text(panel, R.id.tv_play_song));
        assertEquals("02:05", text(panel, R.id.tv_total_time));
        assertEquals(R.drawable.pause, image(panel, R.id.iv_play_pause));
        // Only the row that is playing shows the tick.
        assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.iv_tick).getVisibility());
        assertEquals(View.VISIBLE, rows.getChildAt(1).findViewById(R.id.iv_tick).getVisibility());

        // Two controls toggle playback on the same service: iv_play_pause, and iv_pp with the
        // large icons.
        panel.findViewById(R.id.iv_play_pause).performClick();
        assertFalse(music.get().isUpdateUiInfo());
        assertEquals(R.drawable.play, image(panel, R.id.iv_play_pause));
        panel.findViewById(R.id.iv_pp).performClick();
        assertTrue(music.get().isUpdateUiInfo());
        assertEquals(R.drawable.big_pause, image(panel, R.id.iv_pp));

        // Forward and back step one row from the playing shabad: row 1 to row 2, then back to row
        // 1.
        panel.findViewById(R.id.iv_forward).performClick();
        assertEquals(SHABADS[2], played());
        panel.findViewById(R.id.iv_backword).performClick();
        assertEquals(SHABADS[1], played());
        assertEquals(View.VISIBLE, rows.getChildAt(1).findViewById(R.id.iv_tick).getVisibility());
    }

    @Test
    public void stepsStopAtTheEndsAndPlayRestartsAFinishedShabad() {
        // A 3000 ms track, so four seconds of looper time run it to its end.
        audio(3000, false);
        RecyclerView rows = list(R.id.rv_shabads, 4);
        View panel = library.findViewById(R.id.sliding_layout);
        // Play before any choice starts the first shabad.
        panel.findViewById(R.id.iv_play_pause).performClick();
        assertEquals(SHABADS[0], played());
        // Back from the first row starts nothing, and forward from the last row (3) starts nothing
        // either.
        panel.findViewById(R.id.iv_backword).performClick();
        assertNull(played());
        rows.getChildAt(3).findViewById(R.id.tv_shabads).performClick();
        assertEquals(SHABADS[3], played());
        panel.findViewById(R.id.iv_forward).performClick();
        assertNull(played());

        // After completion the service reads not playing, the panel shows play and the start time
        // resets to 00:00. Play then restarts row 3, not the first shabad.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertFalse(music.get().isUpdateUiInfo());
        assertEquals(R.drawable.play, image(panel, R.id.iv_play_pause));
        assertEquals("00:00", text(panel, R.id.tv_start_time));
        panel.findViewById(R.id.iv_play_pause).performClick();
        assertEquals(SHABADS[3], played());
        assertTrue(music.get().isUpdateUiInfo());
    }

    @Test
    public void aReopenedLibraryShowsTheShabadStillPlaying() {
        audio(125000, false);
        list(R.id.rv_shabads, 4).getChildAt(2).findViewById(R.id.tv_shabads).performClick();
        assertEquals(SHABADS[2], played());
        // The first screen is destroyed while the shabad keeps playing in the service, so the new
        // screen must learn the state from the service.
        screen.pause().stop().destroy();

        library = Robolectric.buildActivity(LibraryActivity.class).setup().get();
        RecyclerView rows = list(R.id.rv_shabads, 4);
        View panel = library.findViewById(R.id.sliding_layout);
        // Right after setup the panel still shows the first title. One second of looper time lets
        // it pick up the playing shabad, its 02:05 length and its tick.
        assertEquals(SHABADS[0], text(panel, R.id.tv_play_song));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(SHABADS[2], text(panel, R.id.tv_play_song));
        assertEquals("02:05", text(panel, R.id.tv_total_time));
        assertEquals(View.VISIBLE, rows.getChildAt(2).findViewById(R.id.iv_tick).getVisibility());
        assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.iv_tick).getVisibility());
    }

    @Test
    public void aBrokenOrUnreadableAudioFileIsReported() {
        // The error is scheduled at 500 ms, so one second of looper time reaches it and shows the
        // toast.
        audio(125000, true);
        RecyclerView rows = list(R.id.rv_shabads, 4);
        rows.getChildAt(2).findViewById(R.id.tv_shabads).performClick();
        assertEquals(SHABADS[2], played());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Error in music file", ShadowToast.getTextOfLatestToast());

        // Clearing the toasts shows that the next toast comes from the unreadable source.
        ShadowToast.reset();
        // Setting this data source now throws IOException. The test expects the same toast, with
        // the panel's progress bar hidden.
        ShadowMediaPlayer.addException(DataSource.toDataSource(app, Uri.parse(files + "shabad.wav")), new IOException("unreadable"));
        rows.getChildAt(1).findViewById(R.id.tv_shabads).performClick();
        assertEquals(SHABADS[1], played());
        assertEquals("Error in music file", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, library.findViewById(R.id.sliding_layout).findViewById(R.id.progress_bar).getVisibility());
    }

    @Test
    public void playBeforeTheShabadsHaveLoadedDoesNothing() {
        // The server is down before the screen is built, so the shabad request fails.
        Harness.serverDown();
        library = Robolectric.buildActivity(LibraryActivity.class).setup().get();
        // Clears the bind recorded for this second screen, so played() sees only a start caused by
        // the tap.
        shadowOf(app).clearStartedServices();
        View panel = library.findViewById(R.id.sliding_layout);
        // The progress bar hiding marks the end of the failed load.
        Harness.waitFor(() -> panel.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
        panel.findViewById(R.id.iv_play_pause).performClick();
        assertEquals(View.GONE, panel.findViewById(R.id.progress_bar).getVisibility());
        assertNull(played());
    }

    /** The English list has a second page. */
    @Test
    @Config(qualifiers = "en")
    public void laterPagesOfShabadsAppendAndPlay() {
        // Under the en qualifier the list arrives as a ten-row page followed by a two-row page,
        // twelve rows in all.
        audio(125000, false);
        RecyclerView rows = library.findViewById(R.id.rv_shabads);
        Harness.waitFor(() -> rows.getAdapter() != null);
        Harness.scrollToPageTwo(rows);
        assertEquals(12, rows.getAdapter().getItemCount());
        // Position 10 is the first row of page two. Forward then reaches position 11, so stepping
        // also covers appended rows.
        rows.findViewHolderForAdapterPosition(10).itemView.findViewById(R.id.tv_shabads).performClick();
        assertEquals("Hymn of Grace", played());
        library.findViewById(R.id.iv_forward).performClick();
        assertEquals("Night Prayer", played());
    }
}
