/*
 * Sends cloud payment requests to the online-POS server and hands back Futures instead of
 * callbacks. Each method builds its Retrofit Call on the calling thread, then runs it with a
 * blocking execute on the shared back-office executor, so get() on the Future waits for the reply.
 * A status or I/O error thrown inside the task reaches the caller as an ExecutionException from
 * get().
 */
package com.zalvador.pos.repository.onlinepos;

import android.app.Application;

import com.zalvador.pos.dataservices.onlinepos.PaymentService;
import com.zalvador.pos.dataservices.onlinepos.models.payment.PaymentRequest;
import com.zalvador.pos.dataservices.onlinepos.models.payment.PaymentTracker;
import com.zalvador.pos.dataservices.onlinepos.models.payment.PrintPaymentRequest;
import com.zalvador.pos.networking.RetrofitMyBackOfficeClientInstance;
import com.zalvador.pos.networking.RetrofitOnlinePOSClientInstance;

import java.util.concurrent.Future;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Wraps the online-POS cloud payment endpoints. Each post yields true when the server accepted
 * the request; the outcome is then polled with GetTracker, which yields null on 404.
 */
public class PaymentRepo {
    private final PaymentService service;
    private final Application application;
    public PaymentRepo(Application application)
    {
        this.application = application;
        Retrofit retrofit = RetrofitOnlinePOSClientInstance.getRetrofitInstance();
        service = retrofit.create(PaymentService.class);
    }
    public Future<PaymentTracker> GetTracker(String signature) {
        return RetrofitMyBackOfficeClientInstance.backofficeExecutor.submit(() -> {
            // A 200 gives the tracker and a 404 gives null; any other status throws, so a 500
            // makes get() throw an ExecutionException.
            Response<PaymentTracker> response = service.getTracker(signature).execute();
            if(response.code()==200)
            {
                return response.body();
            } else if (response.code()==404) {
                return null;
            }
            throw new Exception("Unable to handle the request, response code"+response.code());
        });
    }
    public Future<Boolean> PostPurchase(PaymentRequest paymentRequest) {
        return post(service.postPurchase(paymentRequest));
    }
    public Future<Boolean> PostRefund(PaymentRequest paymentRequest) {
        return post(service.postRefund(paymentRequest));
    }
    public Future<Boolean> PostEndOfDay(PaymentRequest paymentRequest) {
        return post(service.postEndOfDay(paymentRequest));
    }
    public Future<Boolean> PostPrint(PrintPaymentRequest printRequest) {
        return post(service.postPrint(printRequest));
    }
    public Future<Boolean> PostAbortTransaction(String signature) {
        return post(service.postAbortTransaction(signature));
    }
    /**
     * Shared by all five posts: a 200 gives true and every other status false, so 202 and 400 both
     * give false, while a network failure inside execute still throws out of get().
     */
    private Future<Boolean> post(Call<Void> call) {
        return RetrofitMyBackOfficeClientInstance.backofficeExecutor.submit(() -> {
            Response<Void> response = call.execute();
            return response.code()==200;
        });
    }
}
