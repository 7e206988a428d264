// Stand-in for Firebase Cloud Messaging's FirebaseInstanceId: hands out one random token per process, no push server.
package com.google.firebase.iid;

import java.util.UUID;

/**
 * Holds this app's device token.
 */
public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private static final String TOKEN = UUID.randomUUID().toString();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /**
     * Returns the token, made once and kept while the process lives.
     */
    public String getToken() {
        // Never null here; the library returns null until a token has been made.
        return TOKEN;
    }
}
