package bridarel.radhaswamidinod;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import bridarel.radhaswamidinod.activity.SatsungScheduleActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SatsangTest {

    @Before
    public void setUp() {
        Harness.backend();
    }

    @Test
    public void probe() {
        SatsungScheduleActivity a = Robolectric.buildActivity(SatsungScheduleActivity.class).setup().get();
        final RecyclerView list = a.findViewById(R.id.rv_satsang_birthday);
        Harness.waitFor(() -> list.getAdapter() != null);
        Harness.idle(500);
        System.out.println("PROBE count " + list.getAdapter().getItemCount() + " children " + list.getChildCount() + " h " + list.getHeight());
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        Harness.idle(500);
        System.out.println("PROBE count " + list.getAdapter().getItemCount() + " children " + list.getChildCount());
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        Harness.idle(500);
        System.out.println("PROBE count " + list.getAdapter().getItemCount() + " children " + list.getChildCount());
    }
}
