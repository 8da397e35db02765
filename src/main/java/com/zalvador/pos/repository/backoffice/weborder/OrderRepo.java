/*
 * Fetches and updates a branch's web orders over HTTP, handing each outcome to a callback supplied
 * by the caller instead of returning it. The constructor builds the service proxy once from the
 * shared back-office Retrofit instance, and every method enqueues one asynchronous request on it.
 * The list methods turn the date into a day string and use a date-only endpoint when no status is
 * given. Each response counts as success only when its code is exactly 200; every other code and
 * every transport error goes to onFailure.
 */
package com.zalvador.pos.repository.backoffice.weborder;

import android.app.Application;

import com.zalvador.pos.dataservices.backoffice.models.weborder.Order;
import com.zalvador.pos.dataservices.backoffice.models.weborder.OrderHeader;
import com.zalvador.pos.dataservices.backoffice.models.weborder.OrderStatus;
import com.zalvador.pos.dataservices.backoffice.weborder.OrderService;
import com.zalvador.pos.networking.RetrofitMyBackOfficeClientInstance;
import com.zalvador.pos.repository.callbacks.CollectionOfDataCallback;
import com.zalvador.pos.repository.callbacks.SingleItemOfDataCallback;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderRepo {
    private final OrderService service;
    private final Application application;
    public OrderRepo(Application app) {
        application = app;
        service = RetrofitMyBackOfficeClientInstance.getRetrofitInstance().create(OrderService.class);
    }
    /**
     * Lists full orders of one branch for one day. A null status means no status filter, so the
     * date-only endpoint is called; otherwise the status's value is sent as an extra parameter.
     */
    public void GetAll(int branchId, Date date, OrderStatus status, CollectionOfDataCallback<Order> callback){
        // The pattern gives a four-digit year, two-digit month and two-digit day joined by dashes,
        // in the device's default time zone. A new formatter is built on each call, so no
        // SimpleDateFormat instance, which is not thread-safe, is shared.
        var dateString = new SimpleDateFormat("yyyy-MM-dd").format(date);
        Call<List<Order>> call;
        if (status == null){
            call = service.getAllDateOnly(branchId, dateString);
        }else {
            call = service.getAll(branchId, dateString, status.getValue());
        }
        call.enqueue(new Callback<List<Order>>() {
            @Override
            public void onResponse(Call<List<Order>> call, Response<List<Order>> response) {
                // Only exactly 200 is success, so a 201 or 204 reply also goes to onFailure, with
                // the numeric code appended to the exception message.
                if(response.code() == 200){
                    callback.onSuccess(response.body());
                }else
                    callback.onFailure(new Exception("Unable to handle the request, response code"+response.code()));

            }

            @Override
            public void onFailure(Call<List<Order>> call, Throwable t) {
                callback.onFailure(t);
            }
        });
    }

    /**
     * Fetches one order by its number within a branch. As in GetAll, the body of a 200 reply is
     * handed on as it is.
     */
    public void GetOrder(int branchId, int orderNumber, SingleItemOfDataCallback<Order> callback){
        service.getOrder(branchId, orderNumber).enqueue(new Callback<Order>() {
            @Override
            public void onResponse(Call<Order> call, Response<Order> response) {
                if(response.code() == 200) {
                    callback.onSuccess(response.body());
                }else
                    callback.onFailure(new Exception("Unable to handle the request, response code"+response.code()));
            }

            @Override
            public void onFailure(Call<Order> call, Throwable t) {
                callback.onFailure(t);
            }
        });

    }
    /**
     * Same flow as GetAll, but against the header endpoints. It yields OrderHeader items for the
     * day, optionally filtered by status.
     */
    public void GetOrdersHeader(int branchId, Date date, OrderStatus status, CollectionOfDataCallback<OrderHeader> callback){
        var dateString = new SimpleDateFormat("yyyy-MM-dd").format(date);
        Call<List<OrderHeader>> call;
        if (status == null){
            call = service.getOrdersHeaderDateOnly(branchId, dateString);
        }else {
            call = service.getOrdersHeader(branchId, dateString, status.getValue());
        }
        call.enqueue(new Callback<List<OrderHeader>>() {
            @Override
            public void onResponse(Call<List<OrderHeader>> call, Response<List<OrderHeader>> response) {
                if(response.code() == 200){
                    callback.onSuccess(response.body());
                }else
                    callback.onFailure(new Exception("Unable to handle the request, response code"+response.code()));

            }

            @Override
            public void onFailure(Call<List<OrderHeader>> call, Throwable t) {
                callback.onFailure(t);
            }
        });
    }

    /**
     * Sends the changed order for the branch and passes back the order in the server's 200 reply;
     * any other code fails.
     */
    public void UpdateOrderInfo(int branchId, Order orderNewInfo, SingleItemOfDataCallback<Order> callback) {
        service.updateOrderInfo(branchId, orderNewInfo).enqueue(new Callback<Order>() {
            @Override
            public void onResponse(Call<Order> call, Response<Order> response) {
                if(response.code() == 200) {
                    callback.onSuccess(response.body());
                }else
                    callback.onFailure(new Exception("Unable to handle the request, response code"+response.code()));
            }

            @Override
            public void onFailure(Call<Order> call, Throwable t) {
                callback.onFailure(t);
            }
        });
    }
}
