/*
 * Each broadcast is handled on its own with no stored state: the id and text come from the intent
 * extras, the title comes from the app name resource, and the built notification is posted through
 * NotificationManager under that id.
 */
package org.cocos2dx.cpp;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import org.cocos2dx.jamms.tea.party.R;

/**
 * Posts the notification that AppActivity.push scheduled, with its message under its id. Tapping
 * it opens AppActivity and removes it.
 */
public class LocalNotificationReceiver extends BroadcastReceiver {
    
    private static final String CHANNEL_ID = "local_notification";
    
    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra gives 0, so broadcasts without an id all share one notification slot.
        int notificationId = intent.getIntExtra("notification_id", 0);
        String message = intent.getStringExtra("message");
        String title = context.getString(R.string.app_name);
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Posting needs the channel on API 26 and up; creating it again with an existing id
            // only updates it.
            notificationManager.createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, title, NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        
        Intent activityIntent = new Intent(context, AppActivity.class);
        // The id doubles as the request code, so each id gets its own PendingIntent, and
        // FLAG_UPDATE_CURRENT updates one already made for that id rather than adding another.
        PendingIntent contentIntent = PendingIntent.getActivity(context, notificationId, activityIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setSmallIcon(R.drawable.icon)
                .setContentTitle(title)
                .setContentText(message)
                .setContentIntent(contentIntent)
                .setAutoCancel(true);
        notificationManager.notify(notificationId, builder.build());
    }
}
