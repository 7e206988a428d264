// Stand-in for Firebase Cloud Messaging's FirebaseInstanceIdService: a plain Service whose token callback does nothing.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Base for the service told about a new token; nothing binds to it.
 */
public class FirebaseInstanceIdService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Called when the token changes; subclasses report the new token.
     */
    public void onTokenRefresh() {
    }
}
