/*
 * Declares Retrofit endpoints for a branch's Z-reports. getAll returns the report headers,
 * getDetail fetches one full ZReport by its zcounter, and createReport asks the server to produce
 * a report.
 */
package com.zalvador.pos.dataservices.backoffice.reports;

import com.zalvador.pos.dataservices.backoffice.models.reports.ZReport;
import com.zalvador.pos.dataservices.backoffice.models.reports.ZReportHeader;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ZReportService {

    @GET("/v2/{branchId}/reports/zreports")
    Call<List<ZReportHeader>> getAll(@Path("branchId") int branchId);

    @GET("/v2/{branchId}/reports/zreports/{zcounter}")
    Call<ZReport> getDetail(@Path("branchId") int branchId,
                            @Path("zcounter") int zcounter);

    /**
     * The boolean zreport goes out as a query parameter, so false is sent as ?zreport=false rather
     * than being left off.
     */
    @GET("/v2/{branchId}/reports/createreport")
    Call<ZReport> createReport(@Path("branchId") int branchId,
                               @Query("zreport") boolean zreport);


}
