/*
 * Exercises the private chat as signed-in user 1: loading and syncing history, refreshing on a
 * push, and sending with and without a server. open() builds the activity from an intent and waits
 * for a minimum row count. It also sets the screen, activity and chat fields the other helpers
 * read, so it must run first in each test. row() scrolls and idles the main looper so a view
 * holder exists at that position. sendFromTheWeb() posts a message through the request handler
 * without using the chat's send path, and send() returns the text of the alert that a send brings
 * up.
 */
package bridarel.radhaswamidinod;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Collections;

import bridarel.radhaswamidinod.activity.PrivateMessagesActivity;
import bridarel.radhaswamidinod.network.HttpRequestHandler;
import bridarel.radhaswamidinod.network.apicall.SendMessageApicall;
import bridarel.radhaswamidinod.service.FBMessagingService;
import bridarel.radhaswamidinod.utils.DbManager;
import bridarel.radhaswamidinod.utils.SharedPreference;
import bridarel.radhaswamidinod.utils.Util;

import static bridarel.radhaswamidinod.Harness.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "hi")
public class MessagesTest {

    private ActivityController<PrivateMessagesActivity> screen;
    private PrivateMessagesActivity activity;
    private RecyclerView chat;

    /** Signed in as the devotee (user 1), as a successful sign-in leaves it. */
    @Before
    public void setUp() {
        Harness.backend();
        // Both values are set before any activity starts, so the chat opens as an already
        // signed-in user.
        SharedPreference.setUserId(RuntimeEnvironment.getApplication(), "1");
        SharedPreference.setIsSignIn(RuntimeEnvironment.getApplication(), "true");
    }

    /** Opens the chat and waits until it shows at least the given number of messages. */
    private void open(Intent intent, int atLeast) {
        screen = Robolectric.buildActivity(PrivateMessagesActivity.class, intent).setup();
        activity = screen.get();
        chat = activity.findViewById(R.id.rv_chat);
        // The check is at least, not exactly, since the history can be longer than a test needs.
        Harness.waitFor(() -> chat.getAdapter().getItemCount() >= atLeast);
    }

    private View row(int position) {
        chat.scrollToPosition(position);
        // Idling lets the scroll lay out the target row; without it
        // findViewHolderForAdapterPosition can return null.
        shadowOf(Looper.getMainLooper()).idle();
        return chat.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The devotee writes from another device. */
    private void sendFromTheWeb(String message) {
        // A one-element array lets the lambda set the flag, since a captured local must be
        // effectively final.
        boolean[] sent = {false};
        // The message goes straight to the request handler, so the open chat is not told about it
        // and only a later sync can show it.
        HttpRequestHandler.getInstance(activity).executeRequest(new SendMessageApicall(activity, message), e -> sent[0] = true, false);
        Harness.waitFor(() -> sent[0]);
    }

    private String send(String message) {
        ((EditText) activity.findViewById(R.id.et_typed_message)).setText(message);
        activity.findViewById(R.id.sendButton).performClick();
        // Waits for an AlertDialog that is actually showing, so an earlier dialog left over from
        // setup does not end the wait.
        Harness.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog alert = ShadowDialog.getLatestDialog();
        alert.dismiss();
        // The dismissed alert's views can still be read, so its message is taken after dismiss.
        return ((TextView) alert.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void chatSyncsHistoryAndShowsWhoWroteEachMessage() {
        // FIRST_LOGIN makes the chat show the sign-in toast; the history is expected to hold three
        // messages.
        open(new Intent().putExtra("FIRST_LOGIN", true), 3);
        assertEquals(activity.getString(R.string.login_successfully), ShadowToast.getTextOfLatestToast());
        View mine = row(0);
        // Row 0 is the signed-in user's own message, so the send layout shows and the receive one
        // is hidden; row 1 is the opposite.
        assertEquals(View.VISIBLE, mine.findViewById(R.id.ll_send_message).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.ll_receive_message).getVisibility());
        assertEquals("Namaste! When is the next satsang in Agra?", text(mine, R.id.tv_send_message));
        assertEquals("10/01/2026 09:30 AM", text(mine, R.id.tv_send_time));
        View theirs = row(1);
        assertEquals(View.GONE, theirs.findViewById(R.id.ll_send_message).getVisibility());
        assertEquals("Namaste. The next satsang in Agra is on Sunday at 6:30 PM.", text(theirs, R.id.tv_receive_message));

        DbManager db = new DbManager(activity);
        db.open();
        // Every row shown was also saved locally, and a positive sync stamp was stored.
        assertEquals(chat.getAdapter().getItemCount(), db.getMessageData().size());
        assertTrue(Long.parseLong(SharedPreference.getTimeStamp(activity)) > 0);
    }

    @Test
    public void syncFetchesOnlyMessagesAfterTheSavedStamp() throws Exception {
        // The time is parsed in the default time zone and stored as milliseconds, so only the
        // later message is fetched and the chat opens with one row.
        long second = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2026-01-10 11:00:00").getTime();
        SharedPreference.setTimeStamp(RuntimeEnvironment.getApplication(), String.valueOf(second));
        open(new Intent(), 1);
        assertEquals("Thank you.", text(row(0), R.id.tv_send_message));
    }

    @Test
    public void pushRefreshesTheOpenChat() {
        open(new Intent(), 3);
        // Lets pending loading settle so that shown holds the full count.
        Harness.idle(500);
        int shown = chat.getAdapter().getItemCount();
        sendFromTheWeb("Sent from the web");
        Harness.idle(300);
        // A message sent elsewhere does not appear without a push, so the chat does not poll.
        assertEquals(shown, chat.getAdapter().getItemCount());

        // A type 2 push with a notification makes the open chat sync and add the new message.
        Robolectric.setupService(FBMessagingService.class).onMessageReceived(new RemoteMessage(Collections.singletonMap("type", "2"),
                new RemoteMessage.Notification("Message", "Sent from the web", null, null)));
        Harness.waitFor(() -> chat.getAdapter().getItemCount() == shown + 1);
        // The new row uses the send layout because the same user sent it.
        assertEquals("Sent from the web", text(row(shown), R.id.tv_send_message));

        // Once stopped, the chat no longer listens.
        screen.pause().stop();
        sendFromTheWeb("Sent again");
        // Fires directly the broadcast a push would send; the stopped chat ignores it, so the
        // count stays.
        Util.sendPushNotificatioBroadcast(activity);
        Harness.idle(300);
        assertEquals(shown + 1, chat.getAdapter().getItemCount());
    }

    @Test
    public void sendingAppendsTheServersCopyOrSaysWhyNot() {
        open(new Intent(), 3);
        Harness.idle(500);
        int shown = chat.getAdapter().getItemCount();
        EditText input = activity.findViewById(R.id.et_typed_message);
        // Leading and trailing spaces are trimmed before sending, and the box is cleared once the
        // server's copy is appended.
        input.setText("  राधास्वामी जी ");
        activity.findViewById(R.id.sendButton).performClick();
        Harness.waitFor(() -> chat.getAdapter().getItemCount() == shown + 1);
        assertEquals("राधास्वामी जी", text(row(shown), R.id.tv_send_message));
        assertEquals("", input.getText().toString());

        Harness.serverDown();
        // With the server down, the send shows the no-network alert, keeps the typed text and adds
        // no row.
        assertEquals(activity.getString(R.string.network_not_available), send("Namaste"));
        assertEquals("Namaste", input.getText().toString());
        assertEquals(shown + 1, chat.getAdapter().getItemCount());
    }
}
