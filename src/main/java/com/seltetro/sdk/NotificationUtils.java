package com.seltetro.sdk;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationCompat;

/**
 * Posts debug notifications, gated by a static flag. On Android O and later, the channel is
 * created on first use if missing, because a notification posted to an absent channel is not
 * shown.
 */
public class NotificationUtils {
    /**
     * While false, every showDebugNotification call returns without building anything.
     */
    private static boolean debugEnabled = false;

    /**
     * DEBUG notifications
     */
    public static void showDebugNotification(@NonNull Context context, int notificationId, @NonNull String title, @NonNull String text) {
        if (debugEnabled) {
            String channelId = "SeltetroNotifications";
            String channelName = "Seltetro Events";
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                    .setContentTitle(title)
                    .setContentText(text)
                    .setWhen(System.currentTimeMillis())
                    .setAutoCancel(true);
            Notification notification = builder.build();
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // getSystemService can return null; in that case the notification is silently skipped.
            if (notificationManager != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel nc = notificationManager.getNotificationChannel(channelId);
                    if (nc == null) {
                        int importance = NotificationManager.IMPORTANCE_DEFAULT;
                        NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
                        notificationManager.createNotificationChannel(channel);
                    }
                }
                // Posting again with the same notificationId replaces the earlier notification.
                // setAutoCancel removes it when tapped.
                notificationManager.notify(notificationId, notification);
            }
        }
    }
}
