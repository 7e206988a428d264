/*
 * Tests the join-us entry screen and the forgotten-password screen in Hindi against the test
 * backend. A signed-out user is sent to either sign-in or password recovery. A signed-in user goes
 * straight to private messages while the entry screen finishes. The password test submits three
 * times, in order, on one screen: an unknown email, then the same email with the server
 * unreachable, then a known email whose success alert finishes the screen once dismissed.
 */
package bridarel.radhaswamidinod;

import android.app.Activity;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import bridarel.radhaswamidinod.activity.ForgetPasswdActivity;
import bridarel.radhaswamidinod.activity.JoinUsActivity;
import bridarel.radhaswamidinod.activity.PrivateMessagesActivity;
import bridarel.radhaswamidinod.activity.SignInActivity;
import bridarel.radhaswamidinod.utils.SharedPreference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "hi")
public class JoinUsTest {

    @Before
    public void setUp() {
        Harness.backend();
    }

    /**
     * Returns the class name of the next started activity, removing it from the shadow's queue, or
     * null when nothing was started.
     */
    private static String started(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void signedOutChoosesSignInOrForgottenPassword() {
        JoinUsActivity joinUs = Robolectric.buildActivity(JoinUsActivity.class).setup().get();
        joinUs.findViewById(R.id.btn_join_forgot_password).performClick();
        assertEquals(ForgetPasswdActivity.class.getName(), started(joinUs));
        joinUs.findViewById(R.id.btn_join_sign_in).performClick();
        assertEquals(SignInActivity.class.getName(), started(joinUs));
    }

    @Test
    public void signedInGoesStraightToMessages() {
        // The flag is stored as the string "true" before the screen is built, because the redirect
        // is expected right after setup.
        SharedPreference.setIsSignIn(RuntimeEnvironment.getApplication(), "true");
        JoinUsActivity joinUs = Robolectric.buildActivity(JoinUsActivity.class).setup().get();
        assertEquals(PrivateMessagesActivity.class.getName(), started(joinUs));
        assertTrue(joinUs.isFinishing());
    }

    @Test
    public void forgottenPasswordAnswersUnknownAndKnownEmailsOrNoNetwork() {
        ForgetPasswdActivity forget = Robolectric.buildActivity(ForgetPasswdActivity.class).setup().get();
        EditText email = forget.findViewById(R.id.et_email);
        email.setText("nobody@example.com");
        forget.findViewById(R.id.btn_submit).performClick();
        // The reply arrives later, so the test waits for the toast instead of checking it
        // immediately.
        Harness.waitFor(() -> forget.getString(R.string.not_match).equals(ShadowToast.getTextOfLatestToast()));
        // From here on requests go to an address with no listener, which gives the network toast.
        // The Harness.backend() call below points the app back at the backend.
        Harness.serverDown();
        forget.findViewById(R.id.btn_submit).performClick();
        Harness.waitFor(() -> ShadowToast.showedToast(forget.getString(R.string.network_not_available)));
        assertFalse(forget.isFinishing());

        Harness.backend();
        email.setText("devotee@example.com");
        forget.findViewById(R.id.btn_submit).performClick();
        // Only a showing AlertDialog ends the wait, and its text is then read from the standard
        // message view.
        Harness.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals("Your password has been sent to your registered e-mail id.",
                ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        // The screen stays open while the alert shows. It finishes only after dismissal, hence the
        // wait that follows.
        assertFalse(forget.isFinishing());
        alert.dismiss();
        Harness.waitFor(forget::isFinishing);
    }
}
