/*
 * Retrofit endpoints for PbDetail records, each addressed by an integer PbLevel and a string
 * PbNumber in the path. Headers are listed with GET, optionally only active ones. A single pair
 * can be read, have its register updated, be combined with or transferred to a destination pair,
 * be split, force-unlocked, or be printed as a proforma Receipt.
 */
package com.zalvador.pos.dataservices.onlinepos;

import com.zalvador.pos.dataservices.onlinepos.models.PbDetail;
import com.zalvador.pos.dataservices.onlinepos.models.SplitTableRequest;
import com.zalvador.pos.dataservices.onlinepos.models.SplitTableResult;
import com.zalvador.pos.dataservices.receipt.Receipt;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface PbDetailService {
    /**
     * A primitive boolean is always sent, as onlyactive=true or onlyactive=false.
     */
    @GET("/pbdetails")
    Call<List<PbDetail>> getPbDetailsHeader(@Query("onlyactive") boolean onlyActive);

    /**
     * Returns a list even though it is addressed by one level and number pair.
     */
    @GET("/pbdetails/{pbLevel}/{pbNumber}")
    Call<List<PbDetail>> getPbDetail(@Path("pbLevel") int pbLevel,
                                     @Path("pbNumber") String pbNumber);


    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @POST("/pbdetails")
    Call<Void> postPbDetail(@Body PbDetail pbDetail);

    /**
     * Same path as the overload below, but without lastOrderDateTime.
     */
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @POST("/pbdetails/{pbLevel}/{pbNumber}")
    Call<Void> updateRegister(@Path("pbLevel") int pbLevel,
                              @Path("pbNumber") String pbNumber,
                              @Query("register") int register);

    /**
     * Retrofit drops null query values, so passing null for lastOrderDateTime sends the same
     * request as the three-argument overload.
     */
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @POST("/pbdetails/{pbLevel}/{pbNumber}")
    Call<Void> updateRegister(@Path("pbLevel") int pbLevel,
                              @Path("pbNumber") String pbNumber,
                              @Query("register") int register,
                              @Query("lastOrderDateTime") String lastOrderDateTime);

    /**
     * Source level and number come first, then the destination pair; both number strings are
     * URL-encoded as path segments.
     */
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @POST("/pbdetails/{pbLevel}/{pbNumber}/combine/{destPbLevel}/{destPbNumber}")
    Call<Void> combinePbDetail(@Path("pbLevel") int pbLevel,
                               @Path("pbNumber") String pbNumber,
                               @Path ("destPbLevel") int destPbLevel,
                               @Path("destPbNumber") String destPbNumber);

    /**
     * Same path shape as combine, with transfer in place of combine.
     */
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @POST("/pbdetails/{pbLevel}/{pbNumber}/transfer/{destPbLevel}/{destPbNumber}")
    Call<Void> transferPbDetail(@Path("pbLevel") int pbLevel,
                               @Path("pbNumber") String pbNumber,
                               @Path ("destPbLevel") int destPbLevel,
                               @Path("destPbNumber") String destPbNumber);

    /**
     * The only endpoint here that posts a body and reads a typed result: SplitTableRequest in,
     * SplitTableResult out.
     */
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @POST("/pbdetails/{pbLevel}/{pbNumber}/split")
    Call<SplitTableResult> splitPbDetail(@Path("pbLevel") int pbLevel,
                                         @Path("pbNumber") String pbNumber,
                                         @Body SplitTableRequest splitTableRequest);

    /**
     * managerClerkCode goes in the query string, so it appears in the request URL.
     */
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @POST("/pbdetails/{pbLevel}/{pbNumber}/forceUnlock")
    Call<Void> forceUnlockTable(@Path("pbLevel") int pbLevel,
                                @Path("pbNumber") String pbNumber,
                                @Query("managerClerkCode") String managerClerkCode);

    /**
     * Here printProforma comes before the level and number in the path; no body is sent and a
     * Receipt comes back.
     */
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @POST("/pbdetails/printProforma/{pbLevel}/{pbNumber}")
    Call<Receipt> printProforma(@Path("pbLevel") int pbLevel, @Path("pbNumber") String pbNumber);
}
