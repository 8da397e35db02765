/*
 * Declares Retrofit endpoints that fetch a voucher by code, fetch a branch's voucher settings and
 * post a voucher, each scoped by branch ID.
 */
package com.zalvador.pos.dataservices.inzziionline

import com.zalvador.pos.dataservices.inzziionline.models.vouchers.Voucher
import com.zalvador.pos.dataservices.inzziionline.models.vouchers.VoucherSetting
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

interface VoucherService {
    /**
     * The leading slash resolves each path from the base URL's host root, and a Call runs only
     * when executed or enqueued.
     */
    @GET("/Voucher/{branchId}/vouchers/{code}")
    fun getVoucher(
        @Path("branchId") branchId: Int,
        @Path("code") code: String?
    ): Call<Voucher>

    @GET("/Voucher/{branchId}/settings")
    fun getVoucherSetting(
        @Path("branchId") branchId: Int
    ): Call<VoucherSetting>

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/Voucher/{branchId}/vouchers")
    fun postVoucher(@Path("branchId") branchId: Int, @Body request: Voucher?): Call<Voucher>
}
