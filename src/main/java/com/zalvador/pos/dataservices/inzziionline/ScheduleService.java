/*
 * Declares a single Retrofit GET under the Scheduler path that returns a branch's list of
 * PluSchedule entries.
 */
package com.zalvador.pos.dataservices.inzziionline;

import com.zalvador.pos.dataservices.inzziionline.models.schedule.PluSchedule;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface ScheduleService {
    @GET("/Scheduler/{branchId}/Schedule/plu")
    Call<List<PluSchedule>> getPluSchedule(@Path("branchId") int branchId);
}
