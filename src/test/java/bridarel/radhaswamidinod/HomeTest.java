/*
 * Checks MainActivity against the test backend: tiles, labels and fonts, the scrolling notice, the
 * video pager, refused video requests and the exit dialog. setUp builds the activity, then waits
 * until the pager has an adapter. The refused test shows this adapter depends on the video request
 * succeeding. The helpers text and page read views of this activity. page searches only the pager
 * pages currently attached, which is why tests select a page first.
 */
package bridarel.radhaswamidinod;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import bridarel.radhaswamidinod.activity.Adout_maharaj_Activity;
import bridarel.radhaswamidinod.activity.GalleryActivity;
import bridarel.radhaswamidinod.activity.JoinUsActivity;
import bridarel.radhaswamidinod.activity.LibraryActivity;
import bridarel.radhaswamidinod.activity.LocateUsActivity;
import bridarel.radhaswamidinod.activity.MainActivity;
import bridarel.radhaswamidinod.activity.PlayListFragment;
import bridarel.radhaswamidinod.activity.SatsungScheduleActivity;
import bridarel.radhaswamidinod.activity.SubscriptionActivity;
import bridarel.radhaswamidinod.activity.VideoPlayActivity;
import bridarel.radhaswamidinod.model.send_video_list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private MainActivity home;
    private ViewPager pager;

    @Before
    public void setUp() {
        Harness.backend();
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
        pager = home.findViewById(R.id.viewpager);
        // Without this wait the pager tests would find no pages to tap.
        Harness.waitFor(() -> pager.getAdapter() != null);
    }

    @Test
    public void homeShowsTilesMarqueeAndPlaylistsAndOpensATile() {
        // The backend's videos give three pages, and the pager test uses indexes 0 and 2.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("सत्संग कार्यक्रम", text(R.id.tv_schedule));
        // The tiles' fontType picks their face.
        assertEquals("fonts/MyriadPro-Bold.otf", shadowOf(((TextView) home.findViewById(R.id.tv_about)).getTypeface()).getFontDescription().getFamilyName());
        // Pairs of view id and expected string resource, read two at a time by the loop below. The
        // array length must therefore stay even.
        int[] labels = {R.id.tv_heading, R.string.app_name, R.id.tv_about, R.string.about_maharaj_ji, R.id.tv_quote,
                R.string.quotes_by_maharaj_ji, R.id.tv_connect, R.string.library, R.id.tv_location, R.string.ashrama_location,
                R.id.tv_gallery, R.string.gallery, R.id.tv_subscription, R.string.subscription, R.id.tv_join, R.string.join_us};
        for (int i = 0; i < labels.length; i += 2) {
            assertEquals(home.getString(labels[i + 1]), text(labels[i]));
        }
        // The notice text is filled in after setup, so the test waits until it is non-empty.
        Harness.waitFor(() -> !text(R.id.tv_marque_text).isEmpty());
        assertEquals("15 मार्च 2026 को आगरा में वार्षिक सत्संग। सभी का स्वागत है। 2026 का सत्संग कार्यक्रम अब उपलब्ध है।",
                text(R.id.tv_marque_text));
        home.findViewById(R.id.tv_marque_text).performClick();
        Intent browser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The expected address is derived by swapping the services path of the backend URL for
        // /files/document.pdf.
        assertEquals(Harness.backend().servicesUrl().replace("/rssd/services", "/files/document.pdf"), browser.getDataString());

        // Pairs of tile layout id and the activity class it should start. Each tap's intent is
        // consumed before the next tap, so every check sees that tile's own start.
        Object[] tiles = {R.id.ll_about_maharaj_ji, Adout_maharaj_Activity.class, R.id.ll_quote, VideoPlayActivity.class,
                R.id.ll_library, LibraryActivity.class, R.id.ll_schedule, SatsungScheduleActivity.class,
                R.id.ll_location, LocateUsActivity.class, R.id.ll_gallery, GalleryActivity.class,
                R.id.ll_subcription, SubscriptionActivity.class, R.id.ll_join_us, JoinUsActivity.class};
        for (int i = 0; i < tiles.length; i += 2) {
            home.findViewById((Integer) tiles[i]).performClick();
            Intent next = shadowOf(home).getNextStartedActivity();
            assertEquals(((Class<?>) tiles[i + 1]).getName(), next.getComponent().getClassName());
            // Only the quote tile carries a video id, and it is checked here.
            if (tiles[i + 1] == VideoPlayActivity.class) {
                assertEquals("g4AiVjiYm6Q", next.getStringExtra("VIDEO_URL"));
            }
        }
    }

    @Test
    public void pagerTapPlaysASingleVideoAndListsAPlaylist() {
        // Selecting page 2 and idling attaches that page before page() looks it up.
        pager.setCurrentItem(2);
        Harness.idle(50);
        page("Special Message").performClick();
        // The start follows the playlist request, so the looper is run until it appears.
        Harness.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent video = shadowOf(home).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("vdMessage01", video.getStringExtra("VIDEO_URL"));

        pager.setCurrentItem(0);
        Harness.idle(50);
        page("Satsang Highlights").performClick();
        Harness.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(PlayListFragment.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // The deleted video, which has no thumbnail, is listed too.
        assertEquals(4, send_video_list.getVideolist().size());
        assertEquals("vdSatsang02", send_video_list.getVideolist().get(1).getVideo());
    }

    @Test
    public void refusedVideoRequestsLeaveHomeAsItIs() {
        View progress = home.findViewById(R.id.progress_bar);
        // Makes the backend refuse video requests for the rest of this test. The finally block
        // restores the usual value, because every test shares the one backend.
        Harness.backend().setting("youtube_api_key", "expired");
        try {
            page("Satsang Highlights").performClick();
            // The progress bar hiding marks the end of the refused request, after which no screen
            // has been started.
            Harness.waitFor(() -> progress.getVisibility() == View.GONE);
            assertNull(shadowOf(home).getNextStartedActivity());

            // A new home screen built while refusals are on ends up with no pager adapter at all.
            MainActivity refused = Robolectric.buildActivity(MainActivity.class).setup().get();
            Harness.waitFor(() -> refused.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
            assertNull(((ViewPager) refused.findViewById(R.id.viewpager)).getAdapter());
        } finally {
            Harness.backend().setting("youtube_api_key", "YOUR_API_KEY");
        }
    }

    @Test
    public void backAsksBeforeExit() {
        // Back shows a confirm dialog that cannot be cancelled. No dismisses it and keeps the
        // activity, while Yes finishes the activity.
        home.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("क्या आप बाहर निकलना चाहते हैं?", ((TextView) dialog.findViewById(R.id.tv_alert)).getText().toString());
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.findViewById(R.id.tv_no).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
        assertTrue(home.isFinishing());
    }

    private String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    /** The thumbnail of the pager page with the given title. */
    private View page(String title) {
        // Pages that are not attached are not searched. When no title matches, the test fails with
        // the missing title.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (title.equals(((TextView) page.findViewById(R.id.title)).getText().toString())) {
                return page.findViewById(R.id.thumbnail);
            }
        }
        throw new AssertionError("no page " + title);
    }
}
