// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService: a plain Service that the host hands pushes to.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Base for the service that receives push messages; nothing binds to it.
 */
public class FirebaseMessagingService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Called with each incoming message; subclasses handle it.
     */
    public void onMessageReceived(RemoteMessage message) {
    }
}
