/*
 * Feeds messages straight to the messaging service and checks what each push type does. Types 1
 * and 2 post one notification that opens the home or chat screen. A data-only type 3 restarts open
 * screens at home and sets the version check flag. push() builds a message titled "Satsang" with
 * body "Type " plus the type and an image on the test backend, and assertNotification() checks
 * those values on the single posted notification.
 */
package bridarel.radhaswamidinod;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Collections;
import java.util.List;

import bridarel.radhaswamidinod.activity.MainActivity;
import bridarel.radhaswamidinod.activity.PrivateMessagesActivity;
import bridarel.radhaswamidinod.activity.SignInActivity;
import bridarel.radhaswamidinod.service.FBMessagingService;
import bridarel.radhaswamidinod.utils.SharedPreference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private ShadowNotificationManager notifications;

    @Before
    public void setUp() {
        Harness.backend();
        // Kept as the shadow so tests can list every notification posted during the test.
        notifications = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @Test
    public void typeOneNotifiesAndOpensHome() {
        push("1");
        assertNotification(MainActivity.class);
    }

    @Test
    public void typeTwoWithTheChatClosedNotifies() {
        // The flag set to false marks the chat as closed, so the type 2 push posts a notification.
        SharedPreference.setCheckFlag(context, false);
        push("2");
        // Lets queued work run before the notification is checked.
        Harness.idle(50);
        assertNotification(PrivateMessagesActivity.class);
    }

    @Test
    public void typeThreeSendsOpenScreensHomeAndRechecksTheVersion() {
        // Both screens are open, so the type 3 push has a screen to send home and a home screen to
        // recheck.
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A refresh push carries data only.
        Robolectric.setupService(FBMessagingService.class).onMessageReceived(new RemoteMessage(Collections.singletonMap("type", "3"), null));
        // Waiting for the version flag marks the push as handled before the started intent is
        // read.
        Harness.waitFor(() -> SharedPreference.getCheckFlagForVersion(home));
        Intent next = shadowOf(signIn).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("main_tag", false));
        // The home intent carries main_tag and CLEAR_TOP, so any screens above a running home are
        // cleared; this type posts no notification.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(notifications.getAllNotifications().isEmpty());
    }

    private void push(String type) {
        Robolectric.setupService(FBMessagingService.class).onMessageReceived(new RemoteMessage(
                Collections.singletonMap("type", type), new RemoteMessage.Notification("Satsang", "Type " + type,
                Harness.backend().servicesUrl().replace("/rssd/services", "/files/thumb.png"), null)));
    }

    private void assertNotification(Class<?> opens) {
        List<Notification> all = notifications.getAllNotifications();
        // Exactly one, so a push that posts twice fails.
        assertEquals(1, all.size());
        Notification notification = all.get(0);
        assertEquals("Satsang", notification.extras.getString(Notification.EXTRA_TITLE));
        assertTrue(notification.extras.getString(Notification.EXTRA_TEXT).startsWith("Type "));
        // A non-null large icon shows that the message's image was fetched.
        assertNotNull(notification.getLargeIcon());
        // The content intent's saved intent names the screen that a tap opens.
        assertEquals(opens.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
