/*
 * Checks the alerts shown when the server cannot be reached and when it answers with an error;
 * alert() waits for an AlertDialog and reads its message.
 */
package bridarel.radhaswamidinod;

import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import bridarel.radhaswamidinod.activity.MainActivity;
import bridarel.radhaswamidinod.activity.SignInActivity;
import bridarel.radhaswamidinod.utils.SharedPreference;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class NoConnectionTest {

    @Before
    public void setUp() {
        Harness.backend();
    }

    @Test
    public void serverDownShowsTheNoConnectionAlert() {
        // The server is taken down before MainActivity starts, so its first request fails.
        Harness.serverDown();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals("नेटवर्क उपलब्ध नहीं है", alert());
    }

    @Test
    public void serverErrorShowsItsDecodedText() {
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
        // Set after sign-in opens, so the sign-in request carries an id the server does not know
        // and the alert shows the server's own error text.
        SharedPreference.setUserId(signIn, "999");
        ((EditText) signIn.findViewById(R.id.et_email)).setText("devotee@example.com");
        ((EditText) signIn.findViewById(R.id.et_password)).setText("devotee123");
        signIn.findViewById(R.id.btn_sign_in).performClick();
        assertEquals("Unknown user_id: 999", alert());
    }

    /** The text of the alert the app shows. */
    private static String alert() {
        // Waits for an AlertDialog in particular, so a dialog of another type does not end the
        // wait.
        Harness.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }
}
