/*
 * Checks the satsang schedule list: its first page of ten rows, the marquee that opens the
 * schedule PDF, and the birthday and satsang tabs. Each tab loads its own first page and appends a
 * second page of two rows only when scrolled. setUp waits for the list's adapter and lets the rows
 * bind. row() joins a row's date, day, occasion and place into one string, scrolling to the row
 * first if it is not laid out.
 */
package bridarel.radhaswamidinod;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import bridarel.radhaswamidinod.activity.SatsungScheduleActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SatsangTest {

    private SatsungScheduleActivity activity;
    private RecyclerView list;

    @Before
    public void setUp() {
        Harness.backend();
        activity = Robolectric.buildActivity(SatsungScheduleActivity.class).setup().get();
        list = activity.findViewById(R.id.rv_satsang_birthday);
        Harness.waitFor(() -> list.getAdapter() != null);
        // A short idle so the first rows are bound before the tests read them.
        Harness.idle(100);
    }

    @Test
    public void scheduleListsSatsangsAndMarqueeOpensTheSatsangLink() {
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals("01 Mar Sun Monthly Satsang Uttar Pradesh", row(0));
        TextView marquee = activity.findViewById(R.id.tv_marque_text);
        // The marquee text arrives separately from the list, so the test waits for it on its own.
        Harness.waitFor(() -> marquee.getText().length() > 0);
        assertEquals("The satsang schedule for 2026 is now available.", marquee.getText().toString());
        marquee.performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // Tapping the marquee opens the schedule PDF on the backend's files path with ACTION_VIEW.
        assertEquals(Harness.backend().servicesUrl().replace("/rssd/services", "/files/document.pdf"), view.getDataString());
    }

    @Test
    public void eachTabPagesItsOwnSatsangsOnce() {
        activity.findViewById(R.id.btn_birthday).performClick();
        // The old rows are dropped at once, not left on screen over the emptied list.
        assertNull(list.findViewHolderForAdapterPosition(0));
        // The new first page must have ten rows and also show birthday rows, since a count of ten
        // alone could be the old tab's list.
        Harness.waitFor(() -> list.getAdapter().getItemCount() == 10 && row(0).contains("Birthday"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_birthday).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_satsung).getVisibility());
        pageToEnd();
        // Row 11 is the last of the two rows that page two adds.
        assertEquals("21 Dec Mon Birthday Satsang Gujarat", row(11));

        activity.findViewById(R.id.btn_satsung).performClick();
        // Switching back reloads the satsang tab from its first page instead of keeping the paged
        // list.
        Harness.waitFor(() -> list.getAdapter().getItemCount() == 10 && row(0).contains("Monthly"));
        pageToEnd();
        assertEquals("22 May Fri Sunday Satsang Uttar Pradesh", row(11));
    }

    /** Checks that no page is asked for before the user scrolls, then that the end appends page 2 (2 rows) once. */
    private void pageToEnd() {
        // Idling first shows that nothing more is fetched before a scroll.
        Harness.idle(300);
        assertEquals(10, list.getAdapter().getItemCount());
        Harness.scrollToPageTwo(list);
        assertEquals(12, list.getAdapter().getItemCount());
    }

    private String row(int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            // A row off screen has no holder, so the list scrolls there and idles for layout; row
            // 11, past the visible rows, is an example.
            list.scrollToPosition(position);
            Harness.idle(50);
            holder = list.findViewHolderForAdapterPosition(position);
        }
        View v = holder.itemView;
        return ((TextView) v.findViewById(R.id.tv_date)).getText() + " " + ((TextView) v.findViewById(R.id.tv_day)).getText()
                + " " + ((TextView) v.findViewById(R.id.tv_ocassion)).getText() + " " + ((TextView) v.findViewById(R.id.tv_place)).getText();
    }
}
