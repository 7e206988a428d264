/*
 * Drives the day dialogs on the satsang schedule screen. It checks the weekly alarms they set or
 * cancel, the notification an alarm posts, and each alarm's first time. pick() opens a channel
 * tile's dialog, taps day cells and then Done. alarms() indexes the scheduled alarms by request
 * code, which the tests read as the weekday digit followed by the channel digit. next() checks
 * that an alarm's first time lies within the coming week, and tearDown restores the default locale
 * that one test changes.
 */
package bridarel.radhaswamidinod;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

import bridarel.radhaswamidinod.activity.MainActivity;
import bridarel.radhaswamidinod.activity.SatsungScheduleActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

    /**
     * Cell ids in order, so cell n is DAYS[n - 1].
     */
    private static final int[] DAYS = {R.id.a1, R.id.a2, R.id.a3, R.id.a4, R.id.a5, R.id.a6, R.id.a7};
    /**
     * 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms, both the repeat interval and the window next()
     * allows.
     */
    private static final long WEEK = 7L * 24 * 60 * 60 * 1000;
    private final Locale locale = Locale.getDefault();
    private SatsungScheduleActivity activity;
    private ShadowAlarmManager alarmManager;

    @Before
    public void setUp() {
        Harness.backend();
        activity = Robolectric.buildActivity(SatsungScheduleActivity.class).setup().get();
        alarmManager = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
    }

    @After
    public void tearDown() {
        Locale.setDefault(locale);
    }

    @Test
    public void dayDialogSetsAndCancelsWeeklyAlarmsThatPostTheChannelNotification() {
        // Tile ll2 with cells 2 and 4 gives codes 22 and 42: day 2 on channel 2 and day 4 on
        // channel 2.
        Dialog dialog = pick(R.id.ll2, 2, 4);
        assertEquals(activity.getString(R.string.dishatv), ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        assertFalse(dialog.isShowing());
        // The chosen codes are saved as a JSON array under data2 in the named preferences.
        assertEquals("[\"22\",\"42\"]", activity.getSharedPreferences("great_work_done_1111", 0).getString("data2", null));
        TreeMap<Integer, ScheduledAlarm> alarms = alarms();
        assertEquals("[22, 42]", alarms.keySet().toString());
        ScheduledAlarm alarm = alarms.get(42);
        // RTC_WAKEUP with a one-week interval: a repeating alarm set by wall-clock time.
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(WEEK, alarm.getIntervalMs());
        // The alarm's intent carries the channel digit, 2, as the extra "hello".
        assertEquals(2, shadowOf(alarm.operation).getSavedIntent().getIntExtra("hello", 0));

        pick(R.id.ll2, 2); // the stored days show selected, so this tap deselects Monday
        // Only code 22 is cancelled; 42 stays scheduled.
        assertEquals("[42]", alarms().keySet().toString());

        // Firing alarm 42 and idling lets its receiver post the notification.
        alarmManager.fireAlarm(alarms().get(42));
        Harness.idle(50);
        List<Notification> posted = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, posted.size());
        assertTrue(posted.get(0).extras.getString(Notification.EXTRA_TEXT).contains("जनता दिशा चैनल"));
        // The last saved intent is checked, since the pending intent can hold several.
        Intent[] tap = shadowOf(posted.get(0).contentIntent).getSavedIntents();
        assertEquals(MainActivity.class.getName(), tap[tap.length - 1].getComponent().getClassName());
    }

    /** Codes are "day digit + channel"; the day digit is the weekday, 1 = Sunday, as in Calendar. */
    @Test
    public void everyDayCodeIsSetForItsOwnWeekdayAndChannelTime() {
        // Channel 4 on cells 1, 3, 5, 6 and 7 gives 14, 34, 54, 64 and 74, and channel 7 on cells
        // 1 and 3 gives 17 and 37; the TreeMap lists them in order.
        pick(R.id.ll4, 1, 3, 5, 6, 7);
        pick(R.id.ll7, 1, 3);
        TreeMap<Integer, ScheduledAlarm> alarms = alarms();
        assertEquals("[14, 17, 34, 37, 54, 64, 74]", alarms.keySet().toString());
        for (int code : alarms.keySet()) {
            Calendar at = next(alarms.get(code));
            // code / 10 is the weekday, so 54 must fall on Calendar day 5, Thursday; code % 10
            // picks the time, 9:35 for channel 4 and 17:55 for channel 7, with the minute
            // unpadded.
            assertEquals("code " + code, code / 10, at.get(Calendar.DAY_OF_WEEK));
            assertEquals(code % 10 == 4 ? "9:35" : "17:55", at.get(Calendar.HOUR_OF_DAY) + ":" + at.get(Calendar.MINUTE));
        }
    }

    @Test
    public void reminderForAnEarlierDayOfThisWeekIsSetForNextWeek() {
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        // Calendar numbers days 1 for Sunday to 7 for Saturday, so Sunday's yesterday wraps to
        // Saturday.
        int yesterday = today == Calendar.SUNDAY ? Calendar.SATURDAY : today - 1;
        // A week that starts yesterday, so that this week's reminder on that day is always past.
        Locale.setDefault(Locale.forLanguageTag("en-US-u-fw-" + new String[]{"sun", "mon", "tue", "wed", "thu", "fri", "sat"}[yesterday - 1]));
        pick(R.id.ll1, yesterday);
        // Channel 1 on cell yesterday gives code yesterday * 10 + 1, for example 31.
        Calendar at = next(alarms().get(yesterday * 10 + 1));
        assertEquals(yesterday, at.get(Calendar.DAY_OF_WEEK));
        // Yesterday's weekday next comes round about six days from now, so a gap of more than five
        // days shows the alarm moved to next week instead of staying in the past.
        assertTrue(at.getTimeInMillis() - System.currentTimeMillis() > 5 * 24 * 60 * 60 * 1000L);
    }

    /** Opens a channel's day dialog, taps the given day cells (1 = first cell) and Done. */
    private Dialog pick(int channelTile, int... days) {
        activity.findViewById(channelTile).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (int day : days) {
            // Days are 1-based cell numbers.
            dialog.findViewById(DAYS[day - 1]).performClick();
        }
        // Done applies the selection; the dialog is returned so its title and showing state can be
        // checked.
        dialog.findViewById(R.id.done).performClick();
        return dialog;
    }

    /** The scheduled alarms by request code. */
    private TreeMap<Integer, ScheduledAlarm> alarms() {
        TreeMap<Integer, ScheduledAlarm> alarms = new TreeMap<>();
        for (ScheduledAlarm alarm : alarmManager.getScheduledAlarms()) {
            // Keyed by request code so tests can find alarms by their day-and-channel code; a
            // later alarm with the same code replaces an earlier one in the map.
            alarms.put(shadowOf(alarm.operation).getRequestCode(), alarm);
        }
        return alarms;
    }

    /** The alarm's first time, checked to be the next one: still ahead and within a week. */
    private static Calendar next(ScheduledAlarm alarm) {
        long now = System.currentTimeMillis();
        // Strictly after now and at most a week ahead, so a past time, or one a week too late,
        // fails.
        assertTrue(alarm.getTriggerAtMs() > now && alarm.getTriggerAtMs() <= now + WEEK);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        return at;
    }
}
