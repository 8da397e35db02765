/*
 * Retrofit call that fetches one SeldatecWebViewTicket, with branch office, register, receipt
 * number and receipt marking each filled into its own URL path segment.
 */
package com.zalvador.pos.dataservices.onlinepos;

import com.zalvador.pos.dataservices.onlinepos.models.SeldatecWebViewTicket;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface ScreenService {

    @GET("/screens/tickets/{branchofficeId}/{registerNumber}/{receiptNumber}/{receiptMarking}")
    Call<SeldatecWebViewTicket> GetScreenTicketToSeldatecWebView(@Path("branchofficeId") long branchofficeId, @Path("registerNumber") int registerNumber, @Path("receiptNumber") int receiptNumber, @Path("receiptMarking") String receiptMarking);

}
