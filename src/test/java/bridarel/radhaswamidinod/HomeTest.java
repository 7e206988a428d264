package bridarel.radhaswamidinod;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import bridarel.radhaswamidinod.activity.MainActivity;
import bridarel.radhaswamidinod.activity.SatsungScheduleActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Before
    public void setUp() {
        Harness.backend();
    }

    @Test
    public void homeShowsTilesMarqueeAndPlaylistsAndOpensATile() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        final ViewPager pager = home.findViewById(R.id.viewpager);
        Harness.waitFor(() -> pager.getAdapter() != null);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("सत्संग कार्यक्रम", ((TextView) home.findViewById(R.id.tv_schedule)).getText().toString());
        assertTrue(((TextView) home.findViewById(R.id.tv_marque_text)).getText().toString().contains("आगरा"));
        home.findViewById(R.id.ll_schedule).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(SatsungScheduleActivity.class.getName(), next.getComponent().getClassName());
    }
}
