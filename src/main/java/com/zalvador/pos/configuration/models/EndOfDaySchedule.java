/*
 * Carries the last and next end-of-day times as two public, nullable Date fields.
 */
package com.zalvador.pos.configuration.models;

import java.util.Date;

public class EndOfDaySchedule {
    public Date LastEndOfDay;
    public Date NextEndOfDay;
}
