/*
 * Drives the sign-in screen under Robolectric with Hindi ("hi") resources, against the backend
 * that Harness.backend() prepares before each test. Each test gets a fresh SignInActivity.
 * register() must run first whenever the server will be asked to sign in, because the backend only
 * accepts a user_id it already knows. signIn() fills in and submits the form. alert() waits for
 * the resulting dialog, closes it and returns its text, so several form errors can be checked one
 * after another.
 */
package bridarel.radhaswamidinod;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import bridarel.radhaswamidinod.activity.PrivateMessagesActivity;
import bridarel.radhaswamidinod.activity.SignInActivity;
import bridarel.radhaswamidinod.network.HttpRequestHandler;
import bridarel.radhaswamidinod.network.apicall.UsersApicall;
import bridarel.radhaswamidinod.utils.SharedPreference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "hi")
public class SignInTest {

    private SignInActivity activity;

    @Before
    public void setUp() {
        Harness.backend();
        // setup() takes the activity through create, start and resume, so its views are laid out
        // and clickable.
        activity = Robolectric.buildActivity(SignInActivity.class).setup().get();
    }

    /** Registers this device as the home screen does, so the server knows its user_id. */
    private void register() {
        HttpRequestHandler.getInstance(activity).executeRequest(new UsersApicall(activity), e -> { }, false);
        // The result of the call is seen only through the stored user id, and waitFor polls until
        // that id is no longer empty.
        Harness.waitFor(() -> !SharedPreference.getUsetId(activity).isEmpty());
    }

    private void signIn(String email, String password) {
        ((EditText) activity.findViewById(R.id.et_email)).setText(email);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        activity.findViewById(R.id.btn_sign_in).performClick();
    }

    /** The message of the app's alert once it shows; the alert is then closed. */
    private String alert() {
        // A showing dialog is required, not just the latest one, so a call made right after an
        // earlier alert() skips the dialog that call already dismissed.
        Harness.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.dismiss();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void rightCredentialsOpenMessagesWithFirstLogin() {
        register();
        signIn("devotee@example.com", "devotee123");
        Harness.waitFor(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrivateMessagesActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("FIRST_LOGIN", false));
        assertEquals("true", SharedPreference.getIsSignIn(activity));
        // For a matching account the backend answers with that account's user_id instead of the
        // registered one, so the stored id becomes the store's "1".
        assertEquals("1", SharedPreference.getUsetId(activity));
    }

    @Test
    public void formWantsAnEmailAValidOneAndAPassword() {
        signIn("", "devotee123");
        // The checks run in order: a blank email, then an email the app rejects as malformed, then
        // a blank password, each with its own message.
        assertEquals(activity.getString(R.string.blank_text), alert());
        signIn("devotee@example", "devotee123");
        assertEquals(activity.getString(R.string.invalid_entry), alert());
        signIn("devotee@example.com", "");
        assertEquals(activity.getString(R.string.blank_password), alert());
    }

    @Test
    public void wrongPasswordOrNoServerSaysSoAndStays() {
        register();
        signIn("devotee@example.com", "wrong");
        // A wrong password gets a "false" response, and the toast shows the app's own
        // invalid_credentials string rather than the server's message.
        Harness.waitFor(() -> "false".equals(SharedPreference.getIsSignIn(activity)));
        assertEquals(activity.getString(R.string.invalid_credentials), ShadowToast.getTextOfLatestToast());

        Harness.serverDown();
        signIn("devotee@example.com", "devotee123");
        // With the server down, the same good credentials give the network alert, and the screen
        // neither finishes nor starts another screen.
        assertEquals(activity.getString(R.string.network_not_available), alert());
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
