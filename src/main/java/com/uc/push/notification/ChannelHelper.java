/*
 * Creates the single notification channel, id PUSH, that NotificationPresenter posts to on API O
 * and above.
 */
package com.uc.push.notification;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

public final class ChannelHelper {

    private static NotificationChannel channel;

    @TargetApi(Build.VERSION_CODES.O)
    private static NotificationChannel buildChannel(String channelId, String channelName, String channelDesc) {
        // Only the id PUSH is accepted; an empty or any other id throws RuntimeException.
        if (TextUtils.isEmpty(channelId)) {
            throw new RuntimeException("Channel Id could not be empty!");
        }
        NotificationChannel channel;

        new StringBuilder("createChannel is called! ").append(channelId);
        switch (channelId) {
            case "PUSH":
                // An empty name or description falls back to built-in Chinese defaults; the
                // channel has high importance and is fully visible on the lock screen.
                if (TextUtils.isEmpty(channelName)) {
                    channelName = "新闻推送";
                }
                if (TextUtils.isEmpty(channelDesc)) {
                    channelDesc = "新闻推送消息";
                }
                channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
                channel.setDescription(channelDesc);
                channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                break;
            default:
                throw new RuntimeException("Channel Id not in the list!");
        }
        return channel;
    }

    /**
     * Does nothing below API O. Calling it again with id PUSH updates the existing channel rather
     * than creating a second one.
     */
    public static synchronized void createChannel(Context context, String channelName, String channelDesc) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = buildChannel("PUSH", channelName, channelDesc);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(channel);
            ChannelHelper.channel = buildChannel("PUSH", channelName, channelDesc);
        }
    }
}
