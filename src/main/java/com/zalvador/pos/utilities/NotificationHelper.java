/*
 * Builds and posts two kinds of high-priority, time-limited alerts: one for waiting online orders
 * and one for a waiting push payment. Each kind has three steps that run in order: create the
 * channel if it is missing, configure a builder on that channel, then post it. The builder getter
 * always creates the channel first, because on Android 8.0 and newer a notification posted to a
 * channel that does not exist is not shown. Each show method accepts a ready builder or builds the
 * default one when given null. Only the push-payment alert carries a tap action, which brings
 * MainActivity forward with a dedicated intent action.
 */
package com.zalvador.pos.utilities;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.zalvador.pos.MainActivity;
import com.zalvador.pos.R;
import com.zalvador.pos.dataservices.onlinepos.models.RegisterState;

public class NotificationHelper {
    public static String CHANNEL_ID_NEW_ORDER = "NEW_ORDER";
    public static String CHANNEL_ID_PUSH_PAYMENT_BACK = "PUSH_PAYMENT_BACK";
    /**
     * Set as the action of the tap intent on push-payment alerts, so the opened activity can tell
     * these launches apart.
     */
    public static String ACTION_ID_PUSH_PAYMENT_BACK = "com.zalvador.ACTION_NOTIFICATION_PUSH_PAYMENT_BACK";


    public static void CreateNewOrderNotificationChannel(Context context){
        // Notification channels only exist on Android 8.0 (API 26) and newer
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            // If the channel already exists the method returns early, so changes to the name or
            // description here do not reach installs that already have the channel.
            NotificationChannel nc = notificationManager.getNotificationChannel(CHANNEL_ID_NEW_ORDER);
            if(nc != null) return;
            // High importance lets the alert pop up with sound; once the channel exists, the
            // user's settings for it take precedence over this value.
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID_NEW_ORDER, "newOrder", importance);
            channel.setDescription("receive new order alert");

            notificationManager.createNotificationChannel(channel);
        }
    }

    public static NotificationCompat.Builder GetNewOrderNotification(Context context){
        CreateNewOrderNotificationChannel(context);
        // Ten-second timeout: the system removes the alert on its own if nobody dismisses it.
        // Priority and sound defaults only matter below Android 8.0; newer versions use the
        // channel importance.
        return new NotificationCompat.Builder(context, CHANNEL_ID_NEW_ORDER)
                .setTimeoutAfter(10000)
                .setSmallIcon(R.drawable.ic_baseline_online_orders)
                .setContentTitle("Online Orders")
                .setContentText("Online orders waiting for accept!")
                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
                .setPriority(NotificationCompat.PRIORITY_MAX);
    }

    /**
     * A caller may pass a customized builder; passing null posts the default new-order alert.
     */
    public static void ShowNewOrderNotification(Context context, NotificationCompat.Builder builder){
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        if(builder == null)
            builder = GetNewOrderNotification(context);

        // The current time serves as a unique notification id
        notificationManager.notify((int) System.currentTimeMillis(), builder.build());
    }

    /*
        For PushPaymentBack Notification
     */

    public static void CreatePushPaymentBackNotificationChannel(Context context){
        // Notification channels only exist on Android 8.0 (API 26) and newer
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            NotificationChannel nc = notificationManager.getNotificationChannel(CHANNEL_ID_PUSH_PAYMENT_BACK);
            if(nc != null) return;
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID_PUSH_PAYMENT_BACK, "pushpaymentback", importance);
            channel.setDescription("receive push payment back alert");

            notificationManager.createNotificationChannel(channel);
        }
    }

    public static NotificationCompat.Builder GetPushPaymentBackNotification(Context context, RegisterState ps){
        CreatePushPaymentBackNotificationChannel(context);

        Intent intent = new Intent(context, MainActivity.class);
        intent.setAction(ACTION_ID_PUSH_PAYMENT_BACK);
        // If MainActivity is already on top of the task, the existing instance receives the intent
        // instead of a new one starting; activities stacked above it are closed.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every call reuse and update the same
        // pending intent. FLAG_IMMUTABLE is needed because Android 12 and newer reject pending
        // intents that set no mutability flag.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        return new NotificationCompat.Builder(context, CHANNEL_ID_PUSH_PAYMENT_BACK)
                .setTimeoutAfter(10000)
                .setSmallIcon(R.drawable.ic_baseline_online_orders)
                .setContentTitle("Push Payment " + ps.PushPaymentSymbol)
                .setContentText("Push Payment waiting"+ ps.PushPaymentSymbol +"!!")
                .setContentIntent(pendingIntent)
                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
                .setPriority(NotificationCompat.PRIORITY_MAX);
    }

    /**
     * ps is only read when builder is null and a default builder has to be created.
     */
    public static void ShowPushPaymentBackNotification(Context context, NotificationCompat.Builder builder, RegisterState ps){
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        if(builder == null)
            builder = GetPushPaymentBackNotification(context, ps);

        // The current time serves as a unique notification id
        notificationManager.notify((int) System.currentTimeMillis(), builder.build());
    }

}
