/*
 * Turns FCM messages that carry a notification payload into system notifications; messages without
 * one are ignored here. Tapping the notification opens AndroidLauncher. On Android O and later,
 * the channel is created before notify, and the fixed id means each new notification replaces the
 * one still shown.
 */
package com.quavovia.fuzzies;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import androidx.core.app.NotificationCompat;

public class MyFirebaseMessagingService  extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        if(remoteMessage.getNotification()!=null) {
            showNotification(remoteMessage.getNotification().getTitle(),remoteMessage.getNotification().getBody());

        }
    }


    @Override
    public void onNewToken(String token) {

    }

    private void showNotification(String title, String messageBody) {
        Intent intent=  new Intent(this, AndroidLauncher.class); // activity opened when the notification is clicked

        // CLEAR_TOP reuses an AndroidLauncher already in the task and closes activities above it,
        // rather than stacking a second copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets this pending intent be sent only once; request code 0 is the same for
        // every notification.
        PendingIntent pendingIntent= PendingIntent.getActivity(this,0,intent,PendingIntent.FLAG_ONE_SHOT);

        String channelId=getString(R.string.default_notification_channel_id);
        Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder=new NotificationCompat.Builder(this,channelId)
                .setSmallIcon(R.drawable.icon) // set the image which visible in notification bar
                .setContentTitle(title)
                .setContentText(messageBody)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);
        NotificationManager notificationManager= (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // Channels exist only from API 26; creating one with an id that already exists does not
        // add a second channel.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O) {
            NotificationChannel channel= new NotificationChannel(channelId,getString(R.string.fcm_message), NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }
            // Id 55 is used for every message, so a new notification replaces the one already
            // shown.
            notificationManager.notify(55,notificationBuilder.build());
    }
}
