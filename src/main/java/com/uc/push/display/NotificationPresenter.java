/*
 * Shows a system notification for each PushMessage event, optionally with a large icon downloaded
 * from the message's iconUrl. When a URL is present, the image loads in a background task and a
 * second task shows the notification with whatever was loaded; otherwise the notification is shown
 * at once. Tapping it opens the configured activity with the message's open URL and JSON.
 */
package com.uc.push.display;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;

import com.uc.push.export.PushEventListener;
import com.uc.push.message.PushMessage;
import com.uc.push.notification.IdGenerator;
import com.uc.push.report.PushEventTracker;
import com.uc.push.util.BitmapLoader;
import com.uc.channelsdk.base.thread.ThreadManager;
import com.uc.channelsdk.base.util.json.JsonHelper;

/**
 * Notification展示模块
 */
public final class NotificationPresenter implements PushEventListener {


    Context mContext;
    protected String openClassName;
    /**
     * A value of 0 means the application icon is used as the small icon.
     */
    private int iconResId;


    /**
     * 构造函数
     *
     * @param context
     * @param openClassName    Activity对象的类名
     * @param smallIconResId   触发推送Notification小图标
     */
    public NotificationPresenter(Context context, String openClassName, int smallIconResId) {
        mContext = context;
        this.openClassName = openClassName;
        this.iconResId = smallIconResId;
    }

    @Override
    public final void onEvent(final PushMessage message) {
        final String  imageUrl;
        imageUrl = message.iconUrl;

        // A one-element array lets the two anonymous Runnables share the loaded bitmap, since
        // captured locals cannot be reassigned.
        final Bitmap[] bitmapHolder = new Bitmap[1];
        if (!TextUtils.isEmpty(imageUrl)) {

            ThreadManager.post(ThreadManager.THREAD_BACKGROUND, new Runnable() {
                @Override
                public final void run() {
                    try {
                        // A failed load leaves the slot null, so the notification is still shown,
                        // with the fallback icon.
                        bitmapHolder[0] = BitmapLoader.load(imageUrl);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new Runnable() {
                @Override
                public final void run() {
                    if (bitmapHolder[0] != null) {
                        showNotification(message, bitmapHolder[0], mContext);
                    } else {
                        showNotification(message, null, mContext);
                    }
                }
            }, true, 0);
        } else {
            showNotification(message, null, mContext);
        }
    }

    /**
     * 构建打开的Intent
     *
     * @param message
     * @return
     */
    private Intent buildOpenIntent(PushMessage message, Context context) {
        Intent intent = new Intent();
        intent.setAction("uc_action_open_push");

        // An explicit component and package keep the intent inside this app.
        intent.setClassName(context, openClassName);
        intent.putExtra("key_open_url", message.openUrl);
        intent.putExtra("key_push_msg", JsonHelper.toString(message));
        intent.setPackage(context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * 显示Notification
     *
     * @param message
     */
    private void showNotification(final PushMessage message, Bitmap bitmap, Context context) {

        // The show is tracked before the notification is built, so it is counted even if posting
        // fails later.
        PushEventTracker.getInstance().trackShow(message);

        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On API O and above the channel id must match a channel created through
            // ChannelHelper.createChannel, or the system does not display the notification.
            builder = new Notification.Builder(context, "PUSH");
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setContentTitle(message.title)
                .setContentText(message.content)
                .setAutoCancel(true);

        if (bitmap != null) {
            builder.setLargeIcon(bitmap);

        } else {
            // Without a downloaded bitmap, the default activity icon is used when it is a
            // BitmapDrawable; otherwise there is no large icon.
            Drawable drawable = mContext.getPackageManager().getDefaultActivityIcon();
            Bitmap drawableBitmap = null;
            if (drawable instanceof BitmapDrawable) {
                drawableBitmap = ((BitmapDrawable) drawable).getBitmap();
            }
            builder.setLargeIcon(drawableBitmap);
        }
        if (iconResId == 0) {
            builder.setSmallIcon(mContext.getApplicationInfo().icon);
        } else {
            builder.setSmallIcon(iconResId);
        }

        // The id serves as both request code and notification id, so each notification gets a
        // distinct PendingIntent; with FLAG_CANCEL_CURRENT, a shared request code would cancel the
        // earlier notification's intent. For example, ids 20001 and 20002 each keep their own open
        // intent.
        int notifyId = IdGenerator.nextId();
        PendingIntent pendingIntent = PendingIntent.getActivity(context, notifyId, buildOpenIntent(message, context), PendingIntent.FLAG_CANCEL_CURRENT | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0));
        builder.setContentIntent(pendingIntent);

        Notification notification = builder.build();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(notifyId, notification);
    }
}
