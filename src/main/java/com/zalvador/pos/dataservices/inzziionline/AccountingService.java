/*
 * Declares Retrofit endpoints that list a branch's accounting customers, either one page at a time
 * or in a single unpaged request.
 */
package com.zalvador.pos.dataservices.inzziionline;

import com.zalvador.pos.dataservices.inzziionline.models.AccountingCustomer;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface AccountingService {

    /**
     * Shares its path with getAllCustomers. Only the pageNumber and pageSize query parameters
     * differ.
     */
    @GET("/Accounting/{branchId}/customers")
    Call<List<AccountingCustomer>> getPage(
            @Path("branchId") int branchId,
            @Query("pageNumber") int pageNumber,
            @Query("pageSize") int pageSize
    );

    @GET("/Accounting/{branchId}/customers")
    Call<List<AccountingCustomer>> getAllCustomers(
            @Path("branchId") int branchId
    );

}
