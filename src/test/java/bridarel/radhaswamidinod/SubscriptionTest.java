/*
 * Exercises the subscription screen under Robolectric with Hindi resources. It covers the news
 * tab, the mixed updates list and paging to its second page, the screen each kind of update opens,
 * and the audio bar that plays a shabad. Helpers wait for a list's first page, scroll a row into
 * view, click a section and check the next started intent. A MediaPlayer create listener keeps the
 * newest player in a field, so the audio test can hold on to an older player and see it released.
 */
package bridarel.radhaswamidinod;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import bridarel.radhaswamidinod.activity.NewsViewActivity;
import bridarel.radhaswamidinod.activity.PDFActivity;
import bridarel.radhaswamidinod.activity.SubscriptionActivity;
import bridarel.radhaswamidinod.activity.VideoPlayActivity;
import bridarel.radhaswamidinod.fragment.ImageDialogFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "hi")
public class SubscriptionTest {

    private SubscriptionActivity activity;
    private MediaPlayer player;

    @Before
    public void setUp() {
        Harness.backend();
        // The listener runs for each MediaPlayer the app creates, so player always holds the
        // latest one.
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> player = mediaPlayer);
        activity = Robolectric.buildActivity(SubscriptionActivity.class).setup().get();
    }

    /** The list once its first page has arrived. */
    private RecyclerView list(int id) {
        // An adapter on the view is taken as the sign that the first page has loaded.
        Harness.waitFor(() -> activity.findViewById(id) != null && ((RecyclerView) activity.findViewById(id)).getAdapter() != null);
        return activity.findViewById(id);
    }

    /** The row at the position, scrolled into view. */
    private View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // Idling the main looper lets the scroll lay out the row; without it, the view holder at
        // that position may not exist yet.
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private Intent opened(View section, Class<?> screen) {
        section.performClick();
        // getNextStartedActivity removes the intent it returns, so each call sees only the one
        // started by this click.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private int image(int id) {
        // This is the resource id the ImageView's drawable was made from, which the tests compare
        // with R.drawable.play and R.drawable.pause.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void newsTabListsNewsAndATapShowsTheStory() {
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        assertEquals(activity.getString(R.string.updates), tabs.getTabAt(1).getText().toString());
        RecyclerView news = list(R.id.rv_news);
        // Ten rows is one page, because the backend pages the news list by offset with a limit of
        // 10.
        assertEquals(10, news.getAdapter().getItemCount());
        Intent story = opened(row(news, 1).findViewById(R.id.card_view), NewsViewActivity.class);
        NewsViewActivity view = Robolectric.buildActivity(NewsViewActivity.class, story).setup().get();
        assertEquals("जयपुर में सत्संग आयोजित", ((TextView) view.findViewById(R.id.tv_news_heading)).getText().toString());
        assertEquals("video", story.getStringExtra("news_type"));
        // The extra keys news_vidoe here and news_headind below are the ones the app uses.
        assertEquals("vdSatsang01", story.getStringExtra("news_vidoe"));
        row(news, 9);
        // Showing row 9, the last row of the first page, loads the next page: the backend returns
        // items from offset 10 on, and the count rises to 12.
        Harness.waitFor(() -> news.getAdapter().getItemCount() == 12);

        tabs.getTabAt(1).select();
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.pager)).getCurrentItem());
    }

    @Test
    public void eachKindOfUpdateShowsItsSectionAndOpensItsScreen() {
        RecyclerView updates = list(R.id.rv_updates);
        // Rows 0 to 7 follow the order of this array. Rows 6 and 7 are both patrikas and differ
        // only in the TYPEOFCALL extra checked below.
        int[] sections = {R.id.rl_satsung_update, R.id.ll_news, R.id.ll_shabads, R.id.ll_photo, R.id.ll_videos,
                R.id.ll_quote, R.id.pdf_layout, R.id.pdf_layout};
        for (int i = 0; i < sections.length; i++) {
            assertEquals("row " + i, View.VISIBLE, row(updates, i).findViewById(sections[i]).getVisibility());
        }
        assertEquals("महाराज जी", ((TextView) row(updates, 0).findViewById(R.id.tv_update_title)).getText().toString());
        assertEquals("विनम्र हृदय को सबसे अधिक कृपा मिलती है।",
                ((TextView) row(updates, 5).findViewById(R.id.tv_quote_content)).getText().toString());
        row(updates, 9);
        Harness.waitFor(() -> updates.getAdapter().getItemCount() == 12);

        assertEquals("जयपुर में सत्संग आयोजित",
                opened(row(updates, 1).findViewById(R.id.ll_news), NewsViewActivity.class).getStringExtra("news_headind"));
        assertEquals("vdSatsang01",
                opened(row(updates, 4).findViewById(R.id.ll_videos), VideoPlayActivity.class).getStringExtra("VIDEO_URL"));
        Intent patrika = opened(row(updates, 6).findViewById(R.id.pdf_layout), PDFActivity.class);
        assertTrue(patrika.getBooleanExtra("TYPEOFCALL", false));
        assertEquals("update6", patrika.getStringExtra("position"));
        // The backend rewrites {base} in its replies to its own address, so file links point at
        // its /files/ path.
        assertTrue(patrika.getStringExtra("pdf_url").endsWith("/files/document.pdf"));
        assertFalse(opened(row(updates, 7).findViewById(R.id.pdf_layout), PDFActivity.class).getBooleanExtra("TYPEOFCALL", true));

        row(updates, 3).findViewById(R.id.ll_photo).performClick();
        // Idling lets the fragment transaction commit, so the dialog can be found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment photo = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(ImageDialogFragment.TAG);
        assertTrue(photo.getArguments().getString("PHOTO").endsWith("/files/photo1.png"));
        assertTrue(photo.getDialog().isShowing());
    }

    @Test
    public void shabadPlaysInTheAudioBarUntilItEnds() {
        View shabad = row(list(R.id.rv_updates), 2).findViewById(R.id.ll_shabads);
        shabad.performClick();
        // No media info is registered yet, so Robolectric's ShadowMediaPlayer cannot use the
        // source and the app shows its invalid url toast.
        assertEquals("invalid url", ShadowToast.getTextOfLatestToast());

        // Every source now has a duration of 5000 ms and no preparation delay, so playback starts
        // at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        shabad.performClick();
        View bar = activity.findViewById(R.id.ll_up);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals("प्रातः प्रार्थना", ((TextView) bar.findViewById(R.id.tv)).getText().toString());
        assertTrue(player.isPlaying());
        assertEquals(R.drawable.pause, image(R.id.iv_play_pause));

        activity.findViewById(R.id.iv_play_pause).performClick();
        assertFalse(player.isPlaying());
        assertEquals(R.drawable.play, image(R.id.iv_play_pause));
        activity.findViewById(R.id.iv_play_pause).performClick();
        assertTrue(player.isPlaying());
        assertEquals(R.drawable.pause, image(R.id.iv_play_pause));

        // Choosing again, here while paused, releases the old player.
        activity.findViewById(R.id.iv_play_pause).performClick();
        // The old player is kept so the test can check that it reaches END once the shabad is
        // picked again.
        MediaPlayer first = player;
        shabad.performClick();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertTrue(player.isPlaying());

        // Six seconds is past the 5000 ms duration, so playback completes and the bar is hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(View.GONE, bar.getVisibility());
    }
}
