/*
 * Schedules weekly repeating alarms, cancels them, and posts notifications. setReminder registers
 * a wall-clock alarm that broadcasts to the given receiver class every seven days, with the tag
 * under "hello". The PendingIntent request code (index) is what keeps one scheduled slot apart
 * from another, and cancelReminder needs that same code and class to remove it. showNotification
 * builds a notification with a custom layout whose tap opens the given activity.
 */
package bridarel.radhaswamidinod;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.widget.RemoteViews;

import java.util.Calendar;
import java.util.Random;

public class NotificationScheduler {

    public static final String TAG = "NotificationScheduler";
    /**
     * Request code for the tap PendingIntent in showNotification; every notification shares it.
     */
    static final int DAILY_REMINDER_REQUEST_CODE = 100;

    public static void setReminder(Context context, Class<?> cls, int hour, int minute, int week_day,int index,int tag) {

        long currentTime = System.currentTimeMillis();

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);

        // week_day 1 is Sunday through 7 Saturday, and other values keep today's weekday. Setting
        // DAY_OF_WEEK picks that day within the calendar's current week, which may lie before
        // today: on a Wednesday, week_day 2 gives this week's Monday, and the check below moves it
        // seven days on.
        if (week_day==1) {
            calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        }
        else if (week_day==2)
        {
            calendar.set(Calendar.DAY_OF_WEEK,Calendar.MONDAY);
        }
        else if (week_day==3)
        {
            calendar.set(Calendar.DAY_OF_WEEK,Calendar.TUESDAY);
        }
        else if (week_day==4)
        {
            calendar.set(Calendar.DAY_OF_WEEK,Calendar.WEDNESDAY);
        }
        else if (week_day==5)
        {
            calendar.set(Calendar.DAY_OF_WEEK,Calendar.THURSDAY);
        }
        else if (week_day==6)
        {
            calendar.set(Calendar.DAY_OF_WEEK,Calendar.FRIDAY);
        }
        else if (week_day==7)
        {
            calendar.set(Calendar.DAY_OF_WEEK,Calendar.SATURDAY);
        }

        // A time already passed this week starts from the same weekday next week.
        if (currentTime > calendar.getTimeInMillis()) {
            calendar.add(Calendar.DAY_OF_YEAR, 7);
        }
        if (currentTime <= calendar.getTimeInMillis()) {
            ComponentName receiver = new ComponentName(context, cls);
            PackageManager pm = context.getPackageManager();
            // Enables the receiver so it gets the alarm broadcast; DONT_KILL_APP keeps the running
            // process alive.
            pm.setComponentEnabledSetting(receiver,  PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);


            Intent intent = new Intent(context, cls);
            intent.putExtra("hello",tag);
            // Alarms are told apart by request code, not extras: reusing an index replaces the
            // earlier alarm, and FLAG_UPDATE_CURRENT swaps in the new tag.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context,index,intent, PendingIntent.FLAG_UPDATE_CURRENT);

            AlarmManager manager = (AlarmManager)
                    context.getSystemService(Context.ALARM_SERVICE);

            // one week in milliseconds
            int interval = 1000 * 60 * 60 * 24 * 7;



            // RTC_WAKEUP fires at wall-clock time and wakes the device; the first trigger is the
            // computed calendar time.
            manager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),interval, pendingIntent);

        }
    }
    public static void cancelReminder(Context context,Class<?> cls,int id) {
        Intent intent = new Intent(context, cls);
        // The alarm is matched by an equal intent (same component) and request code, and extras
        // are ignored, so id alone picks which alarm goes. Both the PendingIntent and the alarm
        // holding it are then cancelled.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context,id,intent, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        pendingIntent.cancel();
        alarmManager.cancel(pendingIntent);


    }

    public static void showNotification(Context context, Class<?> cls, String title, String content,int image) {

        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
                R.layout.custom_notification);
        Intent notificationIntent = new Intent(context, cls);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        // Adds the activity's declared parent chain, so Back from the opened screen leads to its
        // parent rather than out of the app.
        stackBuilder.addParentStack(cls);


        stackBuilder.addNextIntent(notificationIntent);

        // A fixed request code with flags 0 means later notifications reuse the same tap
        // PendingIntent.
        final PendingIntent pendingIntent = stackBuilder.getPendingIntent(DAILY_REMINDER_REQUEST_CODE, 0);


        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
        Notification notification = mBuilder.setContentTitle(title).setContentText(content)
                .setAutoCancel(true).setSound(soundUri).setSmallIcon(R.mipmap.ic_launcher).setContent(remoteViews).setContentIntent(pendingIntent).build();
        remoteViews.setImageViewResource(R.id.imagenotiright,image);
        remoteViews.setTextViewText(R.id.title,"BridaRel Dinodh");
        remoteViews.setTextViewText(R.id.text,content);


        // A random id from 0 to 999 lets notifications stack; if two posts draw the same id, the
        // later one replaces the earlier.
        int noti = new Random().nextInt(1000);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(noti, notification);

    }
}
