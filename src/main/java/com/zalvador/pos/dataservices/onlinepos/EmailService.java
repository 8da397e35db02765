/*
 * Retrofit endpoint that posts a FeedbackDto as JSON; the Void response carries no body.
 */
package com.zalvador.pos.dataservices.onlinepos;

import com.zalvador.pos.dataservices.onlinepos.models.FeedbackDto;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface EmailService {
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @POST("/email/feedback")
    Call<Void> SendCustomerFeedback(@Body FeedbackDto feedback);
}
