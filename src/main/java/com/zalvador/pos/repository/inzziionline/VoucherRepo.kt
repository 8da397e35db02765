/*
 * Reads and posts vouchers and voucher settings for a branch through one Retrofit service, which
 * is created once in init. Each read comes in two forms. One runs a blocking request on the shared
 * back-office executor and returns a Future. The other enqueues the request and reports the result
 * to a callback. Both forms treat HTTP 200 as success with the response body. They treat 404 as an
 * empty result and turn any other code into an exception. Posting exists only in the callback
 * form.
 */
package com.zalvador.pos.repository.inzziionline

import android.app.Application
import com.zalvador.pos.dataservices.inzziionline.VoucherService
import com.zalvador.pos.dataservices.inzziionline.models.vouchers.Voucher
import com.zalvador.pos.dataservices.inzziionline.models.vouchers.VoucherSetting
import com.zalvador.pos.networking.RetrofitSeldatecOnlineClientInstance
import com.zalvador.pos.networking.RetrofitMyBackOfficeClientInstance
import com.zalvador.pos.repository.backoffice.IBackofficeRepo
import com.zalvador.pos.repository.callbacks.CollectionOfDataCallback
import com.zalvador.pos.repository.callbacks.SingleItemOfDataCallback
import java.util.concurrent.Callable
import java.util.concurrent.Future
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class VoucherRepo(val application: Application) : IBackofficeRepo<Voucher> {

    var service: VoucherService
    init {
        // Every request method below goes through this single service instance.
        service = RetrofitSeldatecOnlineClientInstance.getRetrofitInstance().create(VoucherService::class.java)
    }

    override fun Post(branchId: Int,
                      request: Voucher,
                      callback: SingleItemOfDataCallback<Voucher>?) {
        service.postVoucher(branchId, request).enqueue(object: Callback<Voucher> {
            override fun onResponse(call: Call<Voucher>, response: Response<Voucher>) {
                // Only an exact 200 counts as success, so any other code, such as 201 or 204,
                // reaches onFailure with that code in the message.
                if(response.code() == 200) {
                    // The body is passed on as it is, even if it is null.
                    callback!!.onSuccess(response.body())
                }
                else{
                    callback!!.onFailure(Exception("Unable to handle the request, response code" + response.code() ))
                }
            }

            // Retrofit calls this for transport errors, such as no connection or a timeout, and
            // for bodies it cannot convert, rather than calling onResponse.
            override fun onFailure(call: Call<Voucher>, t: Throwable) {
                callback!!.onFailure(t)
            }
        })

    }

    override fun GetAll(branchId: Int): Future<MutableList<Voucher>> {
        throw NotImplementedError("An operation is not implemented: Not exists in backoffice");
    }

    override fun GetAll(branchId: Int, callback: CollectionOfDataCallback<Voucher>) {
        throw NotImplementedError("An operation is not implemented: Not exists in backoffice");
    }

    /**
     * The request runs on the executor's thread. When the caller calls get(), an exception thrown
     * inside, whether from execute() or from a code other than 200 or 404, is rethrown wrapped in
     * an ExecutionException.
     */
    fun GetVoucherSetting(branchId: Int): Future<VoucherSetting?> {
        return RetrofitMyBackOfficeClientInstance.backofficeExecutor.submit(
            Callable {
                val response = service.getVoucherSetting(branchId).execute()
                if(response.code()==200){
                    return@Callable response.body()
                }
                if(response.code()==404){
                    // A branch with no stored setting gives a newly constructed VoucherSetting
                    // instead of an error, so callers receive an object rather than a failure.
                    return@Callable VoucherSetting()
                }
                throw Exception("Unable to handle the request, response code: ${response.code()}")
            }
        )
    }

    /**
     * Uses the same code mapping as the Future form, but delivers the result to the callback on
     * Retrofit's callback thread.
     */
    fun GetVoucherSetting(branchId: Int, callback: SingleItemOfDataCallback<VoucherSetting>?) {
        service.getVoucherSetting(branchId).enqueue(object: Callback<VoucherSetting> {
            override fun onResponse(call: Call<VoucherSetting>, response: Response<VoucherSetting>) {
                if(response.code() == 200) {
                    callback!!.onSuccess(response.body())
                }
                else if(response.code() == 404) {
                    callback!!.onSuccess(VoucherSetting())
                }
                else{
                    callback!!.onFailure(Exception("Unable to handle the request, response code" + response.code() ))
                }
            }

            override fun onFailure(call: Call<VoucherSetting>, t: Throwable) {
                callback!!.onFailure(t)
            }
        })

    }

    /**
     * The Future resolves to null when the code is not found. A caller can therefore tell "no such
     * voucher" apart from a failed request, which surfaces from get() as an exception.
     */
    fun GetVoucher(branchId: Int, code: String): Future<Voucher?> {
        return RetrofitMyBackOfficeClientInstance.backofficeExecutor.submit(
            Callable {
                val response = service.getVoucher(branchId, code).execute()
                if(response.code()==200){
                    return@Callable response.body()
                }
                if(response.code()==404){
                    // The cast makes this branch return Voucher?, so both return paths give the
                    // Callable the same nullable type.
                    return@Callable null as Voucher?
                }
                throw Exception("Unable to handle the request, response code: ${response.code()}")
            }
        )
    }

    /**
     * The callback accepts a nullable Voucher because a 404 is reported as onSuccess(null) rather
     * than as a failure.
     */
    fun GetVoucher(branchId: Int, code: String, callback: SingleItemOfDataCallback<Voucher?>?) {
        service.getVoucher(branchId, code).enqueue(object: Callback<Voucher> {
            override fun onResponse(call: Call<Voucher>, response: Response<Voucher>) {
                if(response.code() == 200) {
                    callback!!.onSuccess(response.body())
                }
                else if(response.code() == 404) {
                    callback!!.onSuccess(null)
                }
                else{
                    // For example, a 500 response produces the message "...response code500",
                    // because no separator is added before the code.
                    callback!!.onFailure(Exception("Unable to handle the request, response code" + response.code() ))
                }
            }

            override fun onFailure(call: Call<Voucher>, t: Throwable) {
                callback!!.onFailure(t)
            }
        })

    }
}
