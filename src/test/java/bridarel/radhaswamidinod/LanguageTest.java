/*
 * Checks that the home screen's language spinner switches both the built-in labels and the
 * language of the notice fetched from the backend, and that it stores the chosen position.
 * Position 0 is English and position 1 is Hindi, and the screen starts on 1.
 */
package bridarel.radhaswamidinod;

import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import bridarel.radhaswamidinod.activity.MainActivity;
import bridarel.radhaswamidinod.utils.SharedPreference;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LanguageTest {

    private static final String ENGLISH = "Annual satsang at Agra on 15 March 2026. Everyone is welcome. "
            + "The satsang schedule for 2026 is now available.";

    @Before
    public void setUp() {
        Harness.backend();
    }

    @Test
    public void spinnerSwitchesLabelsAndServerLanguage() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        Spinner spinner = home.findViewById(R.id.language_spinner);
        TextView schedule = home.findViewById(R.id.tv_schedule);
        TextView marquee = home.findViewById(R.id.tv_marque_text);
        assertEquals(2, spinner.getCount());
        assertEquals(1, spinner.getSelectedItemPosition());
        Harness.waitFor(() -> marquee.getText().toString().contains("आगरा"));
        // Lets the first round of requests settle, so the later waits see only text produced by
        // each switch.
        Harness.idle(500);

        // Each switch is confirmed by waiting for the refetched notice. The label and the stored
        // position are checked after that.
        spinner.setSelection(0);
        Harness.waitFor(() -> ENGLISH.equals(marquee.getText().toString()));
        assertEquals("Satsang Schedule", schedule.getText().toString());
        assertEquals(0, SharedPreference.getLanguageSpinner(home));

        spinner.setSelection(1);
        Harness.waitFor(() -> marquee.getText().toString().contains("आगरा"));
        assertEquals("सत्संग कार्यक्रम", schedule.getText().toString());
        assertEquals(1, SharedPreference.getLanguageSpinner(home));
    }
}
