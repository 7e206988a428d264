/*
 * Handles incoming push messages by their "type" data value. Types "1" and "2" build a system
 * notification whose tap opens MainActivity or PrivateMessagesActivity. With the stored check flag
 * set, type "2" sends an in-app broadcast instead of a notification. Type "3" only sends a
 * models-update broadcast. sendNotification downloads the large icon with getBitmapFromURL and
 * posts the notification under a static counter that gives each one a new id and PendingIntent
 * request code.
 */
package bridarel.radhaswamidinod.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import bridarel.radhaswamidinod.R;
import bridarel.radhaswamidinod.activity.MainActivity;
import bridarel.radhaswamidinod.activity.PrivateMessagesActivity;
import bridarel.radhaswamidinod.utils.SharedPreference;
import bridarel.radhaswamidinod.utils.Util;

public class FBMessagingService extends FirebaseMessagingService
{
    /**
     * Static, so the count is shared by every instance in the process and starts again at 0 when
     * the process restarts.
     */
    private static int notificationId = 0;

    /**
     * Dispatches an incoming message by its "type" data value.
     */
    @Override
    public void onMessageReceived(RemoteMessage message)
    {
        // Data-only messages have no notification part, so its body is logged only when present.
        if (message.getNotification() != null)
            Log.d("FBMessagingService", "======= Message Notification Body======: " + message.getNotification().getBody());
        // The "type" value must be present; this read is outside the try below.
        Log.d("type", " " + message.getData().get("type").toString());
        try
        {
            if (message.getData().get("type").toString().equals("2"))
            {
                if (SharedPreference.getcheckFlag(this))
                {
                    // Broadcast instead of showing a notification
                    Util.sendPushNotificatioBroadcast(this);
                }
                else
                {
                    // Normal notification behaviour
                    Intent intent = new Intent(this, PrivateMessagesActivity.class);
                    // The notification part is read directly, so a data-only message of type "1"
                    // or "2" throws here; the catch below prints the trace and nothing is shown.
                    sendNotification(message.getNotification().getTitle(),
                            message.getNotification().getBody(),
                            message.getNotification().getIcon(),
                            message.getNotification().getSound(),
                            intent);
                }

            }
            else if (message.getData().get("type").toString().equals("1"))
            {
                Intent intent = new Intent(this, MainActivity.class);
                sendNotification(message.getNotification().getTitle(),
                        message.getNotification().getBody(),
                        message.getNotification().getIcon(),
                        message.getNotification().getSound(),
                        intent);
            }
            else if(message.getData().get("type").toString().equals("3"))
            {
                // No notification is shown for this type; types other than "1", "2" and "3" are
                // ignored.
                Util.sendModelsUpdateBroadcast(this);
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Does a blocking HTTP fetch of the image and decodes it. Returns null on an I/O failure, and
     * BitmapFactory also gives null for data it cannot decode; a null large icon just leaves the
     * icon unset.
     */
    public Bitmap getBitmapFromURL(String strURL)
    {
        try
        {
            URL url = new URL(strURL);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            Bitmap myBitmap = BitmapFactory.decodeStream(input);
            input.close();
            connection.disconnect();
            return myBitmap;
        }
        catch (IOException e)
        {
            e.printStackTrace();
            return null;
        }
    }

    private void sendNotification(String title, String messageBody, String icon, String sound, Intent intent)
    {
        // With CLEAR_TOP, a tap reuses an existing instance of the target activity and clears the
        // activities above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Each notification's id is its request code, so each has its own PendingIntent.
        // FLAG_ONE_SHOT lets it fire only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId, intent,
                PendingIntent.FLAG_ONE_SHOT);

        NotificationCompat.Builder notificationBuilder;
        // The color and small icon set here are overridden by the version branch below: on
        // Lollipop and later both are replaced.
        notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setColor(ContextCompat.getColor(getApplicationContext(), R.color.headerColor))
                .setContentTitle(title)
                .setSound(Uri.parse("android.resource://" + this.getPackageName() + "/" + R.raw.notify))
                .setContentText(messageBody)
                .setAutoCancel(true)
                .setDefaults(NotificationCompat.DEFAULT_VIBRATE)
                .setLargeIcon(getBitmapFromURL(icon))
                .setContentIntent(pendingIntent);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            // Fixed ARGB color that replaces the resource color on newer platforms.
            int color = 0xFF9E9E9E;
            notificationBuilder.setColor(color);
            notificationBuilder.setSmallIcon(R.drawable.ic_stat_splash1);
        }
        else
        {
            notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
        }

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Posts with the current id, then increments it. The first notification gets id 0 and the
        // next gets 1, so new notifications never replace earlier ones.
        notificationManager.notify(notificationId++, notificationBuilder.build());
    }


}
