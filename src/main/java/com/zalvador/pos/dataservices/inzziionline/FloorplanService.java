/*
 * Declares a single Retrofit GET returning the floorplan Area list for a branch. Each Area carries
 * its own tables.
 */
package com.zalvador.pos.dataservices.inzziionline;

import com.zalvador.pos.dataservices.inzziionline.models.floorplan.Area;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface FloorplanService {
    @GET("/floorplan/{branchId}/areas")
    Call<List<Area>> getAreas(@Path("branchId") int branchId);
}
