/*
 * Reads a login's payment methods and restaurant record from the online service. Each lookup has a
 * Future form run on the shared back-office executor and a callback form that enqueues the call.
 * Unlike the sibling repositories, this class implements no shared interface. The two lookups
 * treat a 404 differently: the payment-method list becomes empty, while the restaurant becomes
 * null.
 */
package com.zalvador.pos.repository.inzziionline;

import android.app.Application;

import com.zalvador.pos.dataservices.inzziionline.RestaurantService;
import com.zalvador.pos.dataservices.inzziionline.models.PaymentMethod;
import com.zalvador.pos.dataservices.inzziionline.models.Restaurant;
import com.zalvador.pos.networking.RetrofitSeldatecOnlineClientInstance;
import com.zalvador.pos.networking.RetrofitMyBackOfficeClientInstance;
import com.zalvador.pos.repository.callbacks.CollectionOfDataCallback;
import com.zalvador.pos.repository.callbacks.SingleItemOfDataCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RestaurantRepo {
    private final Application application;
    private final RestaurantService service;
    public RestaurantRepo(Application app) {
        application = app;
        service = RetrofitSeldatecOnlineClientInstance.getRetrofitInstance().create(RestaurantService.class);
    }


    /**
     * The result is a list of payment methods despite the name GetAll. A 404 yields an empty list,
     * and any other non-200 code makes get() throw an ExecutionException that wraps the Exception
     * below.
     */
    public Future<List<PaymentMethod>> GetAll(int loginId) {
        return RetrofitMyBackOfficeClientInstance.backofficeExecutor.submit(() -> {
            var response = service.getAll(loginId).execute();
            if (response.code() == 200){
                return response.body();
            }else if(response.code() == 404){
                return new ArrayList<PaymentMethod>();
            }else
                throw new Exception("Unable to handle the request, response code"+response.code());
        });

    }

    /**
     * Callback form of the payment-method lookup, with the same handling: 200 passes the body, 404
     * passes an empty list, and other codes fail.
     */
    public void GetAll(int loginId, CollectionOfDataCallback<PaymentMethod> callback) {
        service.getAll(loginId).enqueue(new Callback<List<PaymentMethod>>() {
            @Override
            public void onResponse(Call<List<PaymentMethod>> call, Response<List<PaymentMethod>> response) {
                if(response.code() == 200){
                    callback.onSuccess(response.body());
                }else if(response.code() == 404){
                    callback.onSuccess(new ArrayList<PaymentMethod>());
                }else
                    callback.onFailure(new Exception("Unable to handle the request, response code"+response.code()));

            }

            @Override
            public void onFailure(Call<List<PaymentMethod>> call, Throwable t) {
                callback.onFailure(t);
            }
        });
    }

    /**
     * A missing restaurant (404) completes the Future with null rather than an exception, so
     * callers must check the result of get() for null.
     */
    public Future<Restaurant> GetRestaurant(int loginId) {
        return RetrofitMyBackOfficeClientInstance.backofficeExecutor.submit(() -> {
            Response<Restaurant> response = service.getRestaurant(loginId).execute();
            if (response.code() == 200){
                return response.body();
            }else if(response.code() == 404){
                return null;
            }else
                throw new Exception("Unable to handle the request, response code"+response.code());
        });

    }
    /**
     * Mirrors the Future form: a 404 calls onSuccess(null), so the success handler has to accept
     * null.
     */
    public void GetRestaurant(int loginId, SingleItemOfDataCallback<Restaurant> callback) {
        service.getRestaurant(loginId).enqueue(new Callback<Restaurant>() {
            @Override
            public void onResponse(Call<Restaurant> call, Response<Restaurant> response) {
                if (response.code() == 200){
                    callback.onSuccess(response.body());
                }else if(response.code() == 404){
                    callback.onSuccess(null);
                }else
                    callback.onFailure(new Exception("Unable to handle the request, response code"+response.code()));
            }
            @Override
            public void onFailure(Call<Restaurant> call, Throwable t) {
                // Network and parsing failures are passed on unchanged.
                callback.onFailure(t);
            }
        });
    }

}
