/*
 * Sends customer feedback through a Retrofit service built from the shared online-POS client and
 * reports the outcome to a callback. enqueue returns at once, and the callback runs later on
 * Retrofit's callback executor, which on Android is the main thread.
 */
package com.zalvador.pos.repository.onlinepos;

import android.app.Application;

import com.zalvador.pos.dataservices.onlinepos.EmailService;
import com.zalvador.pos.dataservices.onlinepos.models.FeedbackDto;
import com.zalvador.pos.networking.RetrofitOnlinePOSClientInstance;
import com.zalvador.pos.repository.callbacks.SingleItemOfDataCallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Wraps the online-POS e-mail endpoint used for customer feedback.
 */
public class EmailRepo {
    private final EmailService service;
    private final Application application;
    public EmailRepo(Application application)
    {
        this.application = application;
        Retrofit retrofit = RetrofitOnlinePOSClientInstance.getRetrofitInstance();
        service = retrofit.create(EmailService.class);
    }
    public void SendCustomerFeedback(FeedbackDto feedback, final SingleItemOfDataCallback<Boolean> callback) {
        service.SendCustomerFeedback(feedback).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                // Only exactly 200 counts as success. Any other status, including other 2xx codes
                // such as 204, reaches onFailure with the code in the message.
                if(response.code()==200)
                {
                    callback.onSuccess(true);
                } else {
                    callback.onFailure(new Exception("Unable to handle the request, response code"+response.code()));
                }
            }
            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                // Network and conversion errors are passed through unchanged.
                callback.onFailure(t);
            }
        });
    }
}
