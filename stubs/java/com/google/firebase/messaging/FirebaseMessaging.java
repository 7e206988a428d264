// Stand-in for Firebase Cloud Messaging's FirebaseMessaging: topic subscription with no push server behind it.
package com.google.firebase.messaging;

/**
 * Entry point for topic subscriptions.
 */
public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    /**
     * Does nothing: there is no push server to subscribe with.
     */
    public void subscribeToTopic(String topic) {
    }
}
