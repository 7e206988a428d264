/*
 * Relays a "push_notification" broadcast to an optional observer. With the no-argument constructor
 * the observer stays null and onReceive does nothing. With an observer, each broadcast calls
 * onFiltering.
 */
package bridarel.radhaswamidinod.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NotificationReciver extends BroadcastReceiver
{

    /**
     * Action string the sender and the registering code must share.
     */
    public static final String ACTION_PUSH_NOTIFICATION = "push_notification";
    private PushNotificationObserver pushNotificationObserver;

    public NotificationReciver()
    {
    }

    public NotificationReciver(PushNotificationObserver pushNotificationObserver)
    {
        this.pushNotificationObserver = pushNotificationObserver;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {

        if (pushNotificationObserver != null)
        {
            pushNotificationObserver.onFiltering();

        }

    }

    public interface PushNotificationObserver
    {

        void onFiltering();
    }
}
