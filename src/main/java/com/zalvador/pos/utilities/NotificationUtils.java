/*
 * Plays the default notification sound with a 500 ms vibration, either once or repeated every
 * second until stopped. The vibrator, the ringtone and the loop flag are shared static state: each
 * play call replaces the vibrator and ringtone, and stopNotificationLoop clears the flag and halts
 * whatever is current.
 */
package com.zalvador.pos.utilities;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;

public class NotificationUtils {
    private static Vibrator vibrator;
    private static Ringtone ringtone;
    private static boolean shouldLoop = false;

    public static void playNotificationSound(Context context, boolean loop) {
        try {
            vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            Uri defaultNotificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            ringtone = RingtoneManager.getRingtone(context, defaultNotificationSound);
            if (loop) {
                shouldLoop = true;
                loopNotification(context);
            } else {
                vibrator.vibrate(500);
                ringtone.play();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void loopNotification(Context context) {
        final Handler handler = new Handler(Looper.getMainLooper());
        // The runnable posts itself again one second later on the main looper for as long as
        // shouldLoop is true. After stopNotificationLoop clears the flag, the next tick does
        // nothing and the loop ends.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (shouldLoop) {
                    vibrator.vibrate(500);
                    // The ringtone is only restarted once it has finished, so a sound longer than
                    // one second is not cut off; the vibration repeats on every tick.
                    if (!ringtone.isPlaying()) {
                        ringtone.play();
                    }
                    handler.postDelayed(this, 1000);
                }
            }
        });
    }

    public static void stopNotificationLoop() {
        shouldLoop = false;
        if (ringtone != null && ringtone.isPlaying()) {
            ringtone.stop();
        }
        if (vibrator != null) {
            vibrator.cancel();
        }
    }
}
