/*
 * Wraps the register-state Retrofit service, covering register state, push-payment registers and
 * kitchen ticket hold or release. Each call is either enqueued with a callback or executed
 * synchronously inside a task on RetrofitMyBackOfficeClientInstance.backofficeExecutor. Status 200
 * yields the body. Status 404 is treated as "nothing there": null from the Future methods and an
 * empty list from the callback form of GetPushPaymentRegisters. Every other status becomes an
 * Exception carrying the code.
 */
package com.zalvador.pos.repository.onlinepos;

import android.app.Application;

import com.zalvador.pos.dataservices.onlinepos.RegisterStateService;
import com.zalvador.pos.dataservices.onlinepos.models.PushPaymentStatus;
import com.zalvador.pos.dataservices.onlinepos.models.RegisterState;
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

public class RegisterStateRepo {
    /**
     * Created once from the shared OnlinePOS Retrofit instance and used by every method.
     */
    private final RegisterStateService service;
    private final Application application;
    public RegisterStateRepo(Application application)
    {
        this.application = application;
        Retrofit retrofit = RetrofitOnlinePOSClientInstance.getRetrofitInstance();
        service = retrofit.create(RegisterStateService.class);
    }
    /**
     * PutRegisterState has no special 404 case, so any status other than 200 fails.
     */
    public void PutRegisterState(RegisterState request, final SingleItemOfDataCallback<RegisterState> callback) {
        service.PutRegisterState(request).enqueue(new Callback<RegisterState>() {
            @Override
            public void onResponse(Call<RegisterState> call, Response<RegisterState> response) {
                if(response.code()==200)
                {
                    callback.onSuccess(response.body());
                } else {
                    callback.onFailure(new Exception("Unable to handle the request, response code"+response.code()));
                }
            }
            @Override
            public void onFailure(Call<RegisterState> call, Throwable t) {
                callback.onFailure(t);
            }
        });
    }
    /**
     * 404 resolves the future to null rather than failing, so callers must treat null as "no state
     * stored".
     */
    public Future<RegisterState> GetRegisterState() {
        return RetrofitMyBackOfficeClientInstance.backofficeExecutor.submit(() -> {
            Response<RegisterState> response = service.GetRegisterState().execute();
            if(response.code()==200)
            {
                return response.body();
            } else if (response.code()==404) {
                return null;
            }
            // Reached for every status other than 200 and 404. get() then throws an
            // ExecutionException wrapping this exception.
            throw new Exception("Unable to handle the request, response code"+response.code());
        });
    }
    /**
     * A 404 gives null here, while the callback overload below turns the same 404 into an empty
     * list.
     */
    public Future<List<RegisterState>> GetPushPaymentRegisters() {
        return RetrofitMyBackOfficeClientInstance.backofficeExecutor.submit(() -> {
            Response<List<RegisterState>> response = service.GetPushPaymentRegisters().execute();
            if(response.code()==200)
            {
                return response.body();
            } else if (response.code()==404) {
                return null;
            }
            throw new Exception("Unable to handle the request, response code"+response.code());
        });
    }
    public void GetPushPaymentRegisters(final CollectionOfDataCallback<RegisterState> callback) {
        service.GetPushPaymentRegisters().enqueue(new Callback<List<RegisterState>>() {
            @Override
            public void onResponse(Call<List<RegisterState>> call, Response<List<RegisterState>> response) {
                if(response.code()==200)
                {
                    callback.onSuccess(response.body());
                } else if (response.code()==404) {
                    // A new empty list is passed so that callback consumers can iterate the result
                    // without a null check after a 404.
                    callback.onSuccess(new ArrayList<>());
                } else {
                    callback.onFailure(new Exception("Unable to handle the request, response code"+response.code()));
                }
            }
            @Override
            public void onFailure(Call<List<RegisterState>> call, Throwable t) {
                callback.onFailure(t);
            }
        });
    }
    /**
     * The batchId is passed through unchanged. The returned RegisterState is the server's state
     * after the hold, or null on 404.
     */
    public Future<RegisterState> HoldKitchenTickets(String batchId) {
        return RetrofitMyBackOfficeClientInstance.backofficeExecutor.submit(() -> {
            Response<RegisterState> response = service.HoldKitchenTickets(batchId).execute();
            if(response.code()==200)
            {
                return response.body();
            } else if (response.code()==404) {
                return null;
            }
            throw new Exception("Unable to handle the request, response code"+response.code());
        });
    }
    /**
     * Counterpart to HoldKitchenTickets, taking no batch id; it follows the same 200, 404 and
     * failure rules.
     */
    public Future<RegisterState> ReleaseKitchenTickets() {
        return RetrofitMyBackOfficeClientInstance.backofficeExecutor.submit(() -> {
            Response<RegisterState> response = service.ReleaseKitchenTickets().execute();
            if(response.code()==200)
            {
                return response.body();
            } else if (response.code()==404) {
                return null;
            }
            throw new Exception("Unable to handle the request, response code"+response.code());
        });
    }
    /**
     * The parameter named response is the RegisterState being sent, which is why the HTTP response
     * below is called response1.
     */
    public void SendPushPaymentBackToOwner(RegisterState response, final SingleItemOfDataCallback<Boolean> callback) {
        service.SendPushPaymentBackToOwner(response).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response1) {
                if(response1.code()==200)
                {
                    callback.onSuccess(true);
                } else {
                    callback.onFailure(new Exception("Unable to handle the request, response code"+response1.code()));
                }
            }
            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                callback.onFailure(t);
            }
        });
    }
    /**
     * The number and status are forwarded as given. A 404 yields null instead of an error.
     */
    public Future<RegisterState> UpdatePushPaymentStatus(int number, PushPaymentStatus pushPaymentStatus) {
        return RetrofitMyBackOfficeClientInstance.backofficeExecutor.submit(() -> {
            Response<RegisterState> response = service.UpdatePushPaymentStatus(number, pushPaymentStatus).execute();
            if(response.code()==200)
            {
                return response.body();
            } else if (response.code()==404) {
                return null;
            }
            throw new Exception("Unable to handle the request, response code"+response.code());
        });
    }
    /**
     * Same outcome rules as UpdatePushPaymentStatus, keyed only by the push-payment register
     * number.
     */
    public Future<RegisterState> BrodcastPushPaymentStatus(int pushPaymentRegisterNumber) {
        return RetrofitMyBackOfficeClientInstance.backofficeExecutor.submit(() -> {
            Response<RegisterState> response = service.BrodcastPushPaymentStatus(pushPaymentRegisterNumber).execute();
            if(response.code()==200)
            {
                return response.body();
            } else if (response.code()==404) {
                return null;
            }
            throw new Exception("Unable to handle the request, response code"+response.code());
        });
    }
}
