// Stand-in for AndroidX NotificationCompat: its Builder e_2 builds a real android.app.Notification.
package i;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.net.Uri;

public class f_2 {
    /** NotificationCompat.Builder, backed by the framework's Notification.Builder. */
    public static class e_2 {
        private final Notification.Builder builder;

        public e_2(Context context, String channelId) {
            builder = new Notification.Builder(context, channelId);
        }

        /** setSmallIcon */
        public e_2 u(int icon) {
            builder.setSmallIcon(icon);
            return this;
        }

        /** setContentTitle */
        public e_2 k(CharSequence title) {
            builder.setContentTitle(title);
            return this;
        }

        /** setContentText */
        public e_2 j(CharSequence text) {
            builder.setContentText(text);
            return this;
        }

        /** setAutoCancel */
        public e_2 f(boolean autoCancel) {
            builder.setAutoCancel(autoCancel);
            return this;
        }

        /** setSound */
        public e_2 v(Uri sound) {
            builder.setSound(sound);
            return this;
        }

        /** setContentIntent */
        public e_2 i(PendingIntent intent) {
            builder.setContentIntent(intent);
            return this;
        }

        /** build */
        public Notification b() {
            return builder.build();
        }
    }
}
