// Stand-in for FCM's RemoteMessage: the message's notification comes from the gcm.notification.title/body extras.
package com.google.firebase.messaging;

import android.os.Bundle;

public class RemoteMessage {
    private final Notification notification;

    public RemoteMessage(Bundle extras) {
        String title = extras == null ? null : extras.getString("gcm.notification.title");
        String body = extras == null ? null : extras.getString("gcm.notification.body");
        notification = title == null && body == null ? null : new Notification(title, body);
    }

    /** null when the message carries no notification. */
    public Notification getNotification() {
        return notification;
    }

    /**
     * Keeps only a title and body, while the library's Notification also exposes other fields,
     * such as the icon and click action.
     */
    public static class Notification {
        private final String title;
        private final String body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getBody() {
            return body;
        }

        public String getTitle() {
            return title;
        }
    }
}
