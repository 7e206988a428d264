/*
 * Opens the quotes list and checks three things: a first page of ten quotes, the two quotes of
 * page two appended once when the list is scrolled, and sharing a quote as plain text.
 */
package bridarel.radhaswamidinod;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import bridarel.radhaswamidinod.activity.QuotesActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QuotesTest {

    @Before
    public void setUp() {
        Harness.backend();
    }

    @Test
    public void quotesListAppendsPageTwoOnceAndShareSendsTheQuote() {
        QuotesActivity activity = Robolectric.buildActivity(QuotesActivity.class).setup().get();
        final RecyclerView list = activity.findViewById(R.id.my_recycler_view);
        // Waits for the adapter, then idles briefly so the first page's rows are bound before they
        // are counted.
        Harness.waitFor(() -> list.getAdapter() != null);
        Harness.idle(100);
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals("Remember the Lord in every breath.", quote(list, 0));
        Harness.scrollToPageTwo(list);
        // Ten plus two: the second page holds two quotes and is added once, not twice.
        assertEquals(12, list.getAdapter().getItemCount());
        // Position 10 is the first quote of page two.
        assertEquals("Forgive quickly and love deeply.", quote(list, 10));

        // Sharing the last quote, at position 11, starts a plain-text ACTION_SEND carrying that
        // quote's text.
        list.findViewHolderForAdapterPosition(11).itemView.findViewById(R.id.quotes_share).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("Every day is a new chance to do good.", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    private static String quote(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_quote_content)).getText().toString();
    }
}
