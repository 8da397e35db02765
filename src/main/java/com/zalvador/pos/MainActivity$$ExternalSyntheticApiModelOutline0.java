/*
 * Static helper that builds a NotificationChannel from an id, a name and an importance level;
 * touch does nothing.
 */
package com.zalvador.pos;

import android.app.NotificationChannel;

public final /* synthetic */ class MainActivity$$ExternalSyntheticApiModelOutline0 {
    public static /* synthetic */ NotificationChannel createNotificationChannel(String str, CharSequence charSequence, int i) {
        return new NotificationChannel(str, charSequence, i);
    }

    public static /* synthetic */ void touch() {
    }
}
