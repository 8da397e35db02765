/*
 * Holds process-wide static values shared across the app: a last-used counter, a table interval
 * and a background worker.
 */
package com.zalvador.pos.configuration;

import com.zalvador.pos.utilities.BackgroundWorker;

public class GeneralInfo {
    public static long LastUsed = 0;
    public static int FreeTablesInterval = 60;
    public static BackgroundWorker InvWorker;
}
