/*
 * Retrofit declarations for register state: reading and replacing a RegisterState, holding and
 * releasing kitchen tickets, and listing, updating, broadcasting or returning push-payment
 * registers. Each method only builds a Call, which reaches the server when the caller executes or
 * enqueues it.
 */
package com.zalvador.pos.dataservices.onlinepos;

import com.zalvador.pos.dataservices.onlinepos.models.PushPaymentStatus;
import com.zalvador.pos.dataservices.onlinepos.models.RegisterState;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface RegisterStateService {

    @GET("/registerState/GetRegisterState")
    Call<RegisterState> GetRegisterState();

    @Headers("Content-Type: application/json;charset=UTF-8")
    @PUT("/registerState/PutRegisterState")
    Call<RegisterState> PutRegisterState(@Body RegisterState registerState);

    @GET("/transactions/HoldKitchenTickets")
    Call<RegisterState> HoldKitchenTickets(@Query("batchId") String batchId);

    @GET("/transactions/ReleaseKitchenTickets")
    Call<RegisterState> ReleaseKitchenTickets();

    @GET("/registerState/GetPushPaymentRegisters")
    Call<List<RegisterState> > GetPushPaymentRegisters();

    @GET("/registerState/UpdatePushPaymentStatus/{registerNumber}/{status}")
    Call<RegisterState> UpdatePushPaymentStatus(@Path("registerNumber") int registerNumber, @Path("status") PushPaymentStatus status);

    @GET("/registerState/BrodcastPushPaymentStatus/{registerNumber}")
    Call<RegisterState> BrodcastPushPaymentStatus(@Path("registerNumber") int registerNumber);

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/registerState/SendPushPaymentBackToOwner")
    Call<Void> SendPushPaymentBackToOwner(@Body RegisterState registerState);
}
