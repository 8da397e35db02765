/*
 * Manages the payment gateway links stored on the online-POS server through one
 * SeldatecSettingService. The link list can be fetched two ways, and both map the status the same
 * way: as a Future run with a blocking execute on the shared back-office executor, or queued with
 * enqueue to a CollectionOfDataCallback. Saving and deleting a link are queued with enqueue and
 * answer through a SingleItemOfDataCallback. VerifyTendersWithLink is a Future that only says
 * whether the server answered 200.
 */
package com.zalvador.pos.repository.onlinepos;

import android.app.Application;

import com.zalvador.pos.dataservices.onlinepos.SeldatecSettingService;
import com.zalvador.pos.dataservices.onlinepos.models.SeldatecPaymentGatewayLink;
import com.zalvador.pos.networking.RetrofitMyBackOfficeClientInstance;
import com.zalvador.pos.networking.RetrofitOnlinePOSClientInstance;
import com.zalvador.pos.repository.callbacks.CollectionOfDataCallback;
import com.zalvador.pos.repository.callbacks.SingleItemOfDataCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Wraps the online-POS payment link endpoints; a 404 on the list is read as no links.
 */
public class SeldatecSettingRepo {
    private final SeldatecSettingService service;
    private final Application application;
    public SeldatecSettingRepo(Application application)
    {
        this.application = application;
        Retrofit retrofit = RetrofitOnlinePOSClientInstance.getRetrofitInstance();
        service = retrofit.create(SeldatecSettingService.class);
    }
    public Future<Boolean> VerifyTendersWithLink() {
        return RetrofitMyBackOfficeClientInstance.backofficeExecutor.submit(() -> {
            // Any status but 200 gives false, not an exception, so 400 gives false; an I/O error
            // from execute reaches get() as an ExecutionException.
            Response<Void> response = service.verifyTendersWithLink().execute();
            return response.code()==200;
        });
    }
    public Future<List<SeldatecPaymentGatewayLink>> GetSeldatecPaymentLinks() {
        return RetrofitMyBackOfficeClientInstance.backofficeExecutor.submit(() -> {
            // A 200 returns the server's list and a 404 a new empty ArrayList; any other status
            // throws and comes out of get() as an ExecutionException.
            Response<List<SeldatecPaymentGatewayLink>> response = service.getSeldatecPaymentLinks().execute();
            if(response.code()==200)
            {
                return response.body();
            } else if (response.code()==404) {
                return new ArrayList<>();
            }
            throw new Exception("Unable to handle the request, response code"+response.code());
        });
    }
    /**
     * Callback twin of the Future above. A 404 calls onSuccess with an empty list, so onFailure
     * only sees other statuses and transport errors.
     */
    public void GetSeldatecPaymentLinks(final CollectionOfDataCallback<SeldatecPaymentGatewayLink> callback) {
        service.getSeldatecPaymentLinks().enqueue(new Callback<List<SeldatecPaymentGatewayLink>>() {
            @Override
            public void onResponse(Call<List<SeldatecPaymentGatewayLink>> call, Response<List<SeldatecPaymentGatewayLink>> response) {
                if(response.code()==200)
                {
                    callback.onSuccess(response.body());
                } else if (response.code()==404) {
                    callback.onSuccess(new ArrayList<>());
                } else {
                    callback.onFailure(new Exception("Unable to handle the request, response code"+response.code()));
                }
            }
            @Override
            public void onFailure(Call<List<SeldatecPaymentGatewayLink>> call, Throwable t) {
                callback.onFailure(t);
            }
        });
    }
    public void PostSeldatecPaymentLink(SeldatecPaymentGatewayLink link, final SingleItemOfDataCallback<SeldatecPaymentGatewayLink> callback) {
        service.postSeldatecPaymentLink(link).enqueue(new Callback<SeldatecPaymentGatewayLink>() {
            @Override
            public void onResponse(Call<SeldatecPaymentGatewayLink> call, Response<SeldatecPaymentGatewayLink> response) {
                // onSuccess gets the link parsed from the reply body, a separate object from the
                // one that was sent; any status other than 200 goes to onFailure.
                if(response.code()==200)
                {
                    callback.onSuccess(response.body());
                } else {
                    callback.onFailure(new Exception("Unable to handle the request, response code"+response.code()));
                }
            }
            @Override
            public void onFailure(Call<SeldatecPaymentGatewayLink> call, Throwable t) {
                callback.onFailure(t);
            }
        });
    }
    public void DeleteSeldatecPaymentLink(long id, final SingleItemOfDataCallback<Boolean> callback) {
        service.deleteSeldatecPaymentLink(id).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                // The delete reports only true; a 404 or any other non-200 answer arrives as
                // onFailure with the status in the message.
                if(response.code()==200)
                {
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
