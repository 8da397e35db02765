/*
 * Fetches a SeldatecWebViewTicket from the online POS service by branch office, register number,
 * transaction number and signature, either as a Future or through a callback. Both overloads call
 * the same endpoint through one service proxy built in the constructor. They map the status the
 * same way: 200 yields the body, 404 yields null, and any other code becomes an Exception.
 */
package com.zalvador.pos.repository.onlinepos;

import android.app.Application;

import com.zalvador.pos.dataservices.onlinepos.ScreenService;
import com.zalvador.pos.dataservices.onlinepos.models.SeldatecWebViewTicket;
import com.zalvador.pos.networking.RetrofitMyBackOfficeClientInstance;
import com.zalvador.pos.networking.RetrofitOnlinePOSClientInstance;
import com.zalvador.pos.repository.callbacks.SingleItemOfDataCallback;

import java.util.concurrent.Future;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ScreenRepo {
    private final Application application;
    private final ScreenService service;

    public ScreenRepo(Application application)
    {
        this.application = application;
        this.service = RetrofitOnlinePOSClientInstance.getRetrofitInstance().create(ScreenService.class);
    }

    public Future<SeldatecWebViewTicket> GetScreenTicketToSeldatecWebView(long branchofficeId,
                                                                      int registerNumber,
                                                                      int transactionNumber,
                                                                      String signature) {
        // Runs execute() synchronously on the back-office executor, so the caller blocks only when
        // it calls get(). Anything thrown here, such as an IOException or the status Exception
        // below, reaches the caller as an ExecutionException from get().
        return RetrofitMyBackOfficeClientInstance.backofficeExecutor.submit(() -> {
            retrofit2.Response<SeldatecWebViewTicket> response = service.GetScreenTicketToSeldatecWebView(branchofficeId, registerNumber, transactionNumber, signature).execute();

            if(response.code() == 200)
            {
                return response.body();
            }
            else if(response.code() == 404)
            {
                // A missing ticket is not an error: get() returns null, so callers must null-check
                // it.
                return null;
            }
            else{
                // Any other status ends here, for example 500 or even 204.
                throw new Exception("Unable to handle the request, response code" + response.code());
            }
        });
    }

    public void GetScreenTicketToSeldatecWebView(long branchofficeId,
                                               int registerNumber,
                                               int transactionNumber,
                                               String signature,
                                               SingleItemOfDataCallback<SeldatecWebViewTicket> callback)
    {
        // enqueue() sends the request asynchronously. Each outcome below calls exactly one of the
        // caller's onSuccess or onFailure.
        this.service.GetScreenTicketToSeldatecWebView(branchofficeId, registerNumber, transactionNumber, signature).enqueue(new Callback<SeldatecWebViewTicket>() {
            @Override
            public void onResponse(Call<SeldatecWebViewTicket> call, Response<SeldatecWebViewTicket> response) {
                if(response.code() == 200)
                {
                    callback.onSuccess(response.body());
                }
                else if(response.code() == 404) {
                    // Mirrors the Future overload: 404 is reported as success with a null ticket.
                    callback.onSuccess(null);
                }
                else{
                    callback.onFailure(new Exception("Unable to handle the request, response code" + response.code()));
                }
            }

            @Override
            public void onFailure(Call<SeldatecWebViewTicket> call, Throwable t) {
                callback.onFailure(t);
            }
        });
    }
}
