// Stand-in for Firebase Cloud Messaging's RemoteMessage: a push built from a data map and a notification.
package com.google.firebase.messaging;

import java.util.Map;

/**
 * One push message: its key/value data and its notification part, which may be null.
 */
public class RemoteMessage {
    private final Map<String, String> data;
    private final Notification notification;

    public RemoteMessage(Map<String, String> data, Notification notification) {
        this.data = data;
        this.notification = notification;
    }

    public Map<String, String> getData() {
        // Null if built with null, where the library gives an empty map.
        return data;
    }

    public Notification getNotification() {
        return notification;
    }

    /**
     * The notification part: title, body, icon URL and sound name.
     */
    public static class Notification {
        private final String title;
        private final String body;
        private final String icon;
        private final String sound;

        public Notification(String title, String body, String icon, String sound) {
            this.title = title;
            this.body = body;
            this.icon = icon;
            this.sound = sound;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }

        public String getIcon() {
            return icon;
        }

        public String getSound() {
            return sound;
        }
    }
}
