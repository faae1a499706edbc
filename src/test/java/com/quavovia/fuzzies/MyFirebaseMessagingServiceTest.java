/*
 * Delivers Firebase messaging intents straight to MyFirebaseMessagingService and checks through
 * Robolectric's NotificationManager shadow what it posts. A message with no title and no body
 * posts nothing. A full message posts one auto-cancel notification with a fixed id, on the channel
 * named in resources. A second message replaces it without adding a channel.
 */
package com.quavovia.fuzzies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {
    private static void deliver(String title, String body) {
        Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT");
        // Extras are set only for non-null arguments, so deliver(null, null) sends a message with
        // no notification keys at all.
        if (title != null) intent.putExtra("gcm.notification.title", title);
        if (body != null) intent.putExtra("gcm.notification.body", body);
        // The service is created fresh for each message and handles the intent through
        // onStartCommand.
        Robolectric.buildService(MyFirebaseMessagingService.class, intent).create().startCommand(0, 1);
    }

    @Test
    public void messageWithTitleAndBodyShowsNotificationAndOneWithoutShowsNone() {
        Context context = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        deliver(null, null);
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());

        deliver("New levels", "World 5 is open");
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        // The id 55 is fixed, which is why the next message replaces this notification instead of
        // adding another.
        Notification shown = shadowOf(manager).getNotification(55);
        assertEquals("New levels", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("World 5 is open", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertTrue((shown.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        assertEquals(context.getString(R.string.default_notification_channel_id), shown.getChannelId());
        assertEquals(1, manager.getNotificationChannels().size());

        // A second message replaces the first (one fixed id) on the same channel.
        deliver("Daily reward", "Come back");
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        assertEquals("Daily reward", shadowOf(manager).getNotification(55).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // Still a single channel after the second message, so posting again does not create
        // another one.
        assertEquals(1, manager.getNotificationChannels().size());
    }
}
