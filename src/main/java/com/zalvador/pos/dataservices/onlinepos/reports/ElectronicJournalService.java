/*
 * Declares a Retrofit client for the electronic journal endpoints. Two POSTs send a ZReport body
 * as UTF-8 JSON to record an X or a Z report. The GETs fetch one journal entry by a number in the
 * path, or all entries for a date string, or ask the server to email entries to an address with no
 * response body. Each method returns an unexecuted Call that the caller must execute or enqueue.
 */
package com.zalvador.pos.dataservices.onlinepos.reports;

import com.zalvador.pos.dataservices.backoffice.models.reports.ZReport;
import com.zalvador.pos.dataservices.onlinepos.models.reports.ElectronicJournal;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ElectronicJournalService {

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/ej/xreport")
    Call<ElectronicJournal> WriteXReportInElectronicJournal(@Body ZReport zReport);

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/ej/zreport")
    Call<ElectronicJournal> WriteZReportInElectronicJournal(@Body ZReport zReport);

    @GET("/ej/receipt/{receiptNumber}")
    Call<ElectronicJournal> GetOneEJByReceipt(@Path("receiptNumber") int receiptNumber);

    @GET("/ej/receipt/{transactionNumber}")
    Call<ElectronicJournal> GetOneEJByTransaction(@Path("transactionNumber") int transactionNumber);

    /**
     * The date goes out as the raw string the caller passes, so its format is set by the caller.
     */
    @GET("/ej/email")
    Call<Void> SendAllByDate( @Query("Date") String date, @Query("toEmail") String email);

    @GET("/ej/email/{id}")
    Call<Void> SendOneEJById(@Path("id") long id, @Query("toEmail") String email);

    @GET("/ej")
    Call<List<ElectronicJournal>> getAllByDate(@Query("Date") String date);
}
