/*
 * Drives the Hindi gallery screen under Robolectric against the test backend and checks two paths:
 * photo albums down to a pager of photos, and video playlists down to the web player. Before each
 * test, setUp points the app at the backend, stores language position 1 and builds a fresh
 * GalleryActivity. The tests then wait for each list to lay out its rows before tapping them.
 * Started activities are only recorded by the shadow, so each next screen is built by hand from
 * the captured intent.
 */
package bridarel.radhaswamidinod;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import bridarel.radhaswamidinod.activity.GalleryActivity;
import bridarel.radhaswamidinod.activity.PlayListFragment;
import bridarel.radhaswamidinod.activity.VideoPlayActivity;
import bridarel.radhaswamidinod.activity.photo_list_activity;
import bridarel.radhaswamidinod.fragment.ImageDialogFragment;
import bridarel.radhaswamidinod.utils.SharedPreference;

import static bridarel.radhaswamidinod.Harness.list;
import static bridarel.radhaswamidinod.Harness.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "hi")
public class GalleryTest {

    /**
     * Playlist titles in the order the backend returns them. Row 0 holds several videos and row 2
     * a single one, as the playlist test checks.
     */
    private static final String[] PLAYLISTS = {"Satsang Highlights", "Shabad Recitations", "Special Message", "Seva Activities"};
    private Application app;
    private GalleryActivity gallery;

    @Before
    public void setUp() {
        // Must run before the activity is built, so that the requests made during setup go to the
        // test backend.
        Harness.backend();
        app = RuntimeEnvironment.getApplication();
        // As the home screen leaves it on every start.
        SharedPreference.setLanguageSpinner(app, 1);
        // setup() takes the activity through create, start and resume, so its requests are already
        // under way when a test begins.
        gallery = Robolectric.buildActivity(GalleryActivity.class).setup().get();
    }

    /**
     * Taps a playlist row's thumbnail and returns the intent it starts. The start does not happen
     * within the click itself, so the looper is run until one appears. getNextStartedActivity also
     * removes the intent, so a later call sees only a newer start.
     */
    private Intent tapPlaylist(RecyclerView playlists, int row) {
        playlists.getChildAt(row).findViewById(R.id.iv_videos).performClick();
        Harness.waitFor(() -> shadowOf(gallery).peekNextStartedActivity() != null);
        return shadowOf(gallery).getNextStartedActivity();
    }

    @Test
    public void anAlbumListsItsPhotosAndAPhotoOpensThePagerAtIt() {
        // Waits for exactly three album rows. Any other count makes the wait time out after ten
        // seconds instead of failing at once.
        RecyclerView albums = list(gallery.getWindow().getDecorView(), R.id.rv_photos, 3);
        String[] titles = {"वार्षिक सत्संग 2024", "सेवा शिविर", "मंदिर उद्घाटन"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], text(albums.getChildAt(i), R.id.tv_photos));
        }
        // The second album is tapped. Unlike a playlist tap, its started intent is present
        // immediately, with no wait.
        albums.getChildAt(1).findViewById(R.id.iv_photos).performClick();
        Intent album = shadowOf(gallery).getNextStartedActivity();
        assertEquals(photo_list_activity.class.getName(), album.getComponent().getClassName());

        // The album screen is built from the captured intent, so the extras that pick the album
        // carry over.
        photo_list_activity photos = Robolectric.buildActivity(photo_list_activity.class, album).setup().get();
        RecyclerView grid = list(photos.getWindow().getDecorView(), R.id.recyclerView, 2);
        grid.getChildAt(1).findViewById(R.id.iv_photos).performClick();
        // Runs the looper briefly so the dialog fragment's transaction has committed before it is
        // looked up by tag.
        Harness.idle(50);
        Fragment dialog = photos.getSupportFragmentManager().findFragmentByTag(ImageDialogFragment.TAG);
        ViewPager pager = (ViewPager) dialog.getView();
        // The album holds two photos, and the pager opens at index 1, the photo that was tapped.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void playlistsPlayASingleVideoOrListSeveralAndTheListPlaysOne() {
        RecyclerView playlists = list(gallery.getWindow().getDecorView(), R.id.rv_videos, 4);
        for (int i = 0; i < PLAYLISTS.length; i++) {
            assertEquals(PLAYLISTS[i], text(playlists.getChildAt(i), R.id.tv_video_year));
        }
        // Row 2 is the single-video playlist, so it goes straight to the player with that video's
        // id.
        Intent single = tapPlaylist(playlists, 2);
        assertEquals(VideoPlayActivity.class.getName(), single.getComponent().getClassName());
        assertEquals("vdMessage01", single.getStringExtra("VIDEO_URL"));

        Intent several = tapPlaylist(playlists, 0);
        assertEquals(PlayListFragment.class.getName(), several.getComponent().getClassName());
        PlayListFragment playlist = Robolectric.buildActivity(PlayListFragment.class, several).setup().get();
        // The deleted video, which has no thumbnail, is listed too.
        RecyclerView videos = list(playlist.getWindow().getDecorView(), R.id.rv_play_list, 4);
        assertEquals("Satsang at Jaipur", text(videos.getChildAt(1), R.id.tv_video_year));
        // Tapping the second video row starts the player with that row's id.
        videos.getChildAt(1).performClick();
        Intent play = shadowOf(playlist).getNextStartedActivity();
        assertEquals("vdSatsang02", play.getStringExtra("VIDEO_URL"));

        ActivityController<VideoPlayActivity> player = Robolectric.buildActivity(VideoPlayActivity.class, play).setup();
        WebView web = player.get().findViewById(R.id.web_view);
        // The player loads the video id appended to the embed address.
        assertEquals("https://www.youtube.com/embed/vdSatsang02", shadowOf(web).getLastLoadedUrl());
        // The flag is expected to be true once the player is resumed and false after pause().
        assertTrue(SharedPreference.getCheckFlagForVideoPlay(app));
        player.pause();
        assertFalse(SharedPreference.getCheckFlagForVideoPlay(app));
    }
}
