/*
 * Retrofit endpoints for payment gateway links: list them, post one as JSON and read it back, or
 * delete one by its long id.
 */
package com.zalvador.pos.dataservices.onlinepos;

import com.zalvador.pos.dataservices.onlinepos.models.SeldatecPaymentGatewayLink;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface SeldatecSettingService {

    /**
     * Returns Void, so the HTTP status alone tells the caller whether the verification succeeded.
     */
    @GET("/seldatecSetting/paymentlinks/verify")
    Call<Void> verifyTendersWithLink();

    @GET("/seldatecSetting/paymentlinks")
    Call<List<SeldatecPaymentGatewayLink>> getSeldatecPaymentLinks();

    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @POST("/seldatecSetting/paymentlinks")
    Call<SeldatecPaymentGatewayLink> postSeldatecPaymentLink(@Body SeldatecPaymentGatewayLink seldatecPaymentGatewayLink);

    @DELETE("/seldatecSetting/paymentlinks/{id}")
    Call<Void> deleteSeldatecPaymentLink(@Path("id") long  id);
}
