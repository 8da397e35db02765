/*
 * Sends order requests to the online-POS server through a Retrofit OrderService built in the
 * constructor from the shared online-POS Retrofit instance. Both calls are queued with enqueue, so
 * they return at once and the answer arrives later on the given SingleItemOfDataCallback. Only
 * status 200 counts as success; any other status becomes an Exception carrying the code, and a
 * transport error is passed on unchanged.
 */
package com.zalvador.pos.repository.onlinepos;

import android.app.Application;

import com.zalvador.pos.dataservices.onlinepos.OrderService;
import com.zalvador.pos.dataservices.onlinepos.models.UpdateableOrderInfo;
import com.zalvador.pos.dataservices.receipt.Receipt;
import com.zalvador.pos.networking.RetrofitOnlinePOSClientInstance;
import com.zalvador.pos.repository.callbacks.SingleItemOfDataCallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Wraps the online-POS order endpoints: an order's receipt and the update of an order's status.
 */
public class OrderRepo {
    private final OrderService service;
    private final Application application;
    public OrderRepo(Application application)
    {
        this.application = application;
        Retrofit retrofit = RetrofitOnlinePOSClientInstance.getRetrofitInstance();
        // retrofit.create builds the OrderService implementation once; every method below asks it
        // for a fresh Call, since a Retrofit Call can be run only once.
        service = retrofit.create(OrderService.class);
    }
    public void GetOrderReceipt(int orderNumber, final SingleItemOfDataCallback<Receipt> callback) {
        service.getOrderReceipt(orderNumber).enqueue(new Callback<Receipt>() {
            @Override
            public void onResponse(Call<Receipt> call, Response<Receipt> response) {
                // Only 200 is success, so a 201 or 204 reply also goes to onFailure.
                if(response.code()==200)
                {
                    callback.onSuccess(response.body());
                } else {
                    callback.onFailure(new Exception("Unable to handle the request, response code"+response.code()));
                }
            }
            @Override
            public void onFailure(Call<Receipt> call, Throwable t) {
                callback.onFailure(t);
            }
        });
    }
    public void UpdateOrderInfo(int register, String clerkNumber, UpdateableOrderInfo updateableOrderInfo, final SingleItemOfDataCallback<Boolean> callback) {
        service.updateOrderInfo(register, clerkNumber, updateableOrderInfo).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if(response.code()==200)
                {
                    // Success always reports true; an update that fails arrives as onFailure,
                    // never as false.
                    callback.onSuccess(true);
                } else {
                    callback.onFailure(new Exception("Unable to handle the request, response code"+response.code()));
                }
            }
            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                callback.onFailure(t);
            }
        });
    }
}
