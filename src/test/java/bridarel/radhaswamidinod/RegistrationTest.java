/*
 * Checks how the app registers the device and sends token updates, using a second backend started
 * in setUp and stopped in tearDown. Constants.BASE_URL is pointed at that backend. Registration
 * shows up in the stored user id and the first-service flag after MainActivity starts.
 */
package bridarel.radhaswamidinod;

import android.content.Context;
import android.support.v4.view.ViewPager;

import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import bridarel.radhaswamidinod.activity.MainActivity;
import bridarel.radhaswamidinod.service.MyFirebaseInstanceIDService;
import bridarel.radhaswamidinod.utils.Constants;
import bridarel.radhaswamidinod.utils.SharedPreference;
import stubs.backend.Backend;

import static org.junit.Assert.assertEquals;

/**
 * Device registration and token updates, against a backend of their own whose first new user is 3.
 */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private Backend own;

    @Before
    public void setUp() {
        Harness.backend();
        own = Backend.start(0);
        // The static base URL is replaced, so every request the app makes in the test goes to this
        // backend.
        Constants.BASE_URL = own.servicesUrl();
    }

    @After
    public void tearDown() {
        own.stop();
    }

    @Test
    public void firstStartRegistersOnceAndAgainWithoutAUserId() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // Waits on the flag that marks registration as done; the user id it leaves is the first
        // new user, 3.
        Harness.waitFor(() -> SharedPreference.getFirstService(context) == 1);
        assertEquals("3", SharedPreference.getUsetId(context));

        SharedPreference.setUserId(context, "1");
        ViewPager pager = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.viewpager);
        Harness.waitFor(() -> pager.getAdapter() != null);
        // Gives any registration call time to finish, so a wrong id would show in the next check.
        Harness.idle(300);
        // With a user id already stored, a new start leaves it at 1, so registration did not run
        // again.
        assertEquals("1", SharedPreference.getUsetId(context));

        SharedPreference.setUserId(context, "");
        Robolectric.buildActivity(MainActivity.class).setup();
        // An empty id counts as no id, so the app registers again, and this device gets 3 back
        // rather than a new number.
        Harness.waitFor(() -> "3".equals(SharedPreference.getUsetId(context)));
    }

    @Test
    public void refreshedTokenIsStoredAndSent() {
        String token = FirebaseInstanceId.getInstance().getToken();
        SharedPreference.setUserId(context, "2");
        Robolectric.setupService(MyFirebaseInstanceIDService.class).onTokenRefresh();
        // onTokenRefresh stores the token both in preferences and in the Constants field.
        assertEquals(token, SharedPreference.getDeviceToken(context));
        assertEquals(token, Constants.Device_Token_Value);
        // Lets the token update reach the server before the id is cleared.
        Harness.idle(300);

        // The server now knows the token as user 2's, so registering this device gives back user 2.
        SharedPreference.setUserId(context, "");
        Robolectric.buildActivity(MainActivity.class).setup();
        Harness.waitFor(() -> SharedPreference.getFirstService(context) == 1);
        // Registration returns user 2, the user the token was sent for.
        assertEquals("2", SharedPreference.getUsetId(context));
    }
}
