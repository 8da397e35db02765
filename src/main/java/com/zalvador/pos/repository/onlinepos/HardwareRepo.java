/*
 * Exposes the hardware endpoints of one Retrofit service in two styles. Methods returning a Future
 * run the call synchronously on the shared back-office executor, and methods taking a callback
 * enqueue it through Retrofit. Both styles go through the same private helpers, so status handling
 * is identical whichever one a caller picks. Only status 200 is a success; other codes besides 404
 * end in an exception or onFailure.
 */
package com.zalvador.pos.repository.onlinepos;

import android.app.Application;

import com.zalvador.pos.dataservices.onlinepos.HardwareService;
import com.zalvador.pos.dataservices.onlinepos.models.paymentdevice.PaymentDevice;
import com.zalvador.pos.dataservices.onlinepos.models.paymentdevice.SeitaDevice;
import com.zalvador.pos.dataservices.onlinepos.models.printer.Printer;
import com.zalvador.pos.dataservices.onlinepos.models.screens.ConnectedScreen;
import com.zalvador.pos.dataservices.onlinepos.models.screens.ConnectedScreenType;
import com.zalvador.pos.dataservices.onlinepos.models.screens.CustomerDisplaySettings;
import com.zalvador.pos.dataservices.onlinepos.models.screens.OrdersDisplaySettings;
import com.zalvador.pos.networking.RetrofitMyBackOfficeClientInstance;
import com.zalvador.pos.networking.RetrofitOnlinePOSClientInstance;
import com.zalvador.pos.repository.callbacks.CollectionOfDataCallback;
import com.zalvador.pos.repository.callbacks.SingleItemOfDataCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Future;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Wraps the online-POS hardware endpoints: payment devices, printers, connected screens and their
 * settings. Lists read a 404 as empty and settings read it as null; a post gives the stored copy;
 * a delete reports true on 200.
 */
public class HardwareRepo {
    private final HardwareService service;
    private final Application application;
    public HardwareRepo(Application application)
    {
        this.application = application;
        Retrofit retrofit = RetrofitOnlinePOSClientInstance.getRetrofitInstance();
        // Every endpoint, including the screen ones, goes through this one service from the
        // online-POS Retrofit instance.
        service = retrofit.create(HardwareService.class);
    }

    public Future<List<PaymentDevice>> GetPaymentDevices() {
        // The returned Future is already running. get() blocks until the response arrives and
        // wraps any failure in an ExecutionException.
        return list(service.getPaymentDevices());
    }
    public void PostPaymentDevice(PaymentDevice paymentDevice, final SingleItemOfDataCallback<PaymentDevice> callback) {
        service.postPaymentDevice(paymentDevice).enqueue(itemCallback(callback));
    }
    public void DeletePaymentDevice(long id, final SingleItemOfDataCallback<Boolean> callback) {
        // Completes with true only for a 200; a 404 here is a failure, unlike in the list and
        // settings reads.
        service.deletePaymentDevice(id).enqueue(deleteCallback(callback));
    }
    /**
     * The time goes in the query string in the same "yyyy-MM-dd'T'HH:mm:ss" form as the JSON dates.
     */
    public Future<PaymentDevice> UpdateLastEndOfDayPaymentDevice(long paymentDeviceId, Date lastAutoEndOfDay) {
        // A new formatter is made per call because SimpleDateFormat instances are not thread-safe.
        // It formats in the device's default time zone and appends no offset, so 14:07:09 local
        // time is sent as T14:07:09 with no zone suffix.
        String value = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(lastAutoEndOfDay);
        // A 404 completes this Future with null.
        return item(service.UpdateLastEndOfDayPaymentDevice(paymentDeviceId, value));
    }

    public Future<List<SeitaDevice>> GetSeitaDevices() {
        return list(service.getSeitaDevices());
    }
    /**
     * Same request as the Future overload, delivered through Retrofit's enqueue instead of the
     * executor.
     */
    public void GetSeitaDevices(final CollectionOfDataCallback<SeitaDevice> callback) {
        service.getSeitaDevices().enqueue(listCallback(callback));
    }

    public Future<List<Printer>> GetPrinters() {
        return list(service.getPrinters());
    }
    public void GetPrinters(final CollectionOfDataCallback<Printer> callback) {
        service.getPrinters().enqueue(listCallback(callback));
    }
    public void PostPrinter(Printer printer, final SingleItemOfDataCallback<Printer> callback) {
        service.postPrinter(printer).enqueue(itemCallback(callback));
    }
    public void DeletePrinter(long id, final SingleItemOfDataCallback<Boolean> callback) {
        service.deletePrinter(id).enqueue(deleteCallback(callback));
    }

    public Future<List<ConnectedScreen>> GetKitchenDisplays() {
        // Kitchen, order and customer displays are one endpoint filtered by ConnectedScreenType.
        return list(service.getScreens(ConnectedScreenType.KDS));
    }
    public void GetKitchenDisplays(final CollectionOfDataCallback<ConnectedScreen> callback) {
        service.getScreens(ConnectedScreenType.KDS).enqueue(listCallback(callback));
    }
    public Future<List<ConnectedScreen>> GetOrderDisplays() {
        return list(service.getScreens(ConnectedScreenType.ODS));
    }
    public void GetOrderDisplays(final CollectionOfDataCallback<ConnectedScreen> callback) {
        service.getScreens(ConnectedScreenType.ODS).enqueue(listCallback(callback));
    }
    public Future<List<ConnectedScreen>> GetCustomerDisplays() {
        return list(service.getScreens(ConnectedScreenType.CDS));
    }
    public void GetCustomerDisplays(final CollectionOfDataCallback<ConnectedScreen> callback) {
        service.getScreens(ConnectedScreenType.CDS).enqueue(listCallback(callback));
    }
    public void PostDisplay(ConnectedScreen screen, final SingleItemOfDataCallback<ConnectedScreen> callback) {
        // One post and one delete serve all three display types.
        service.postScreens(screen).enqueue(itemCallback(callback));
    }
    public void DeleteDisplay(long id, final SingleItemOfDataCallback<Boolean> callback) {
        service.deleteScreens(id).enqueue(deleteCallback(callback));
    }

    public Future<CustomerDisplaySettings> GetCustomerDisplaySettings(long id) {
        // A 404 completes the Future with null, so callers must treat null as no stored settings.
        return item(service.getCustomerDisplaySettings(id));
    }
    public void GetCustomerDisplaySettings(long id, final SingleItemOfDataCallback<CustomerDisplaySettings> callback) {
        service.getCustomerDisplaySettings(id).enqueue(itemCallback(callback));
    }
    public Future<CustomerDisplaySettings> PostCustomerDisplaySettings(long id, CustomerDisplaySettings settings) {
        return item(service.postCustomerDisplaySettings(id, settings));
    }
    public void GetOrdersDisplaySettings(long id, final SingleItemOfDataCallback<OrdersDisplaySettings> callback) {
        service.getOrdersDisplaySettings(id).enqueue(itemCallback(callback));
    }
    public Future<OrdersDisplaySettings> PostOrdersDisplaySettings(long id, OrdersDisplaySettings settings) {
        return item(service.postOrdersDisplaySettings(id, settings));
    }

    /**
     * Submits a blocking execute() to the shared back-office executor, so the calling thread waits
     * only if it calls get(). Status 200 gives the body as returned and 404 a new empty ArrayList.
     * Any other code, and any IOException from execute(), ends the Future exceptionally.
     */
    private <T> Future<List<T>> list(Call<List<T>> call) {
        return RetrofitMyBackOfficeClientInstance.backofficeExecutor.submit(() -> {
            Response<List<T>> response = call.execute();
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
     * Same status mapping as list, with null standing for a 404.
     */
    private <T> Future<T> item(Call<T> call) {
        return RetrofitMyBackOfficeClientInstance.backofficeExecutor.submit(() -> {
            Response<T> response = call.execute();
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
     * Adapts Retrofit's callback to CollectionOfDataCallback with the same mapping as list: 200
     * passes the body, 404 an empty list, and anything else an exception naming the code.
     */
    private <T> Callback<List<T>> listCallback(final CollectionOfDataCallback<T> callback) {
        return new Callback<List<T>>() {
            @Override
            public void onResponse(Call<List<T>> call, Response<List<T>> response) {
                if(response.code()==200)
                {
                    callback.onSuccess(response.body());
                } else if (response.code()==404) {
                    // A fresh list each time, so callers may add to it.
                    callback.onSuccess(new ArrayList<>());
                } else {
                    callback.onFailure(new Exception("Unable to handle the request, response code"+response.code()));
                }
            }
            @Override
            public void onFailure(Call<List<T>> call, Throwable t) {
                callback.onFailure(t);
            }
        };
    }
    /**
     * Callback form of item: a 404 reaches onSuccess with null, so onSuccess must accept null.
     */
    private <T> Callback<T> itemCallback(final SingleItemOfDataCallback<T> callback) {
        return new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                if(response.code()==200)
                {
                    callback.onSuccess(response.body());
                } else if (response.code()==404) {
                    callback.onSuccess(null);
                } else {
                    callback.onFailure(new Exception("Unable to handle the request, response code"+response.code()));
                }
            }
            @Override
            public void onFailure(Call<T> call, Throwable t) {
                callback.onFailure(t);
            }
        };
    }
    /**
     * Only 200 reports true. There is no separate 404 case, so a 404 reaches onFailure like any
     * other code.
     */
    private Callback<Void> deleteCallback(final SingleItemOfDataCallback<Boolean> callback) {
        return new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if(response.code()==200)
                {
                    callback.onSuccess(true);
                } else {
                    callback.onFailure(new Exception("Unable to handle the request, response code"+response.code()));
                }
            }
            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                // Transport failures are passed through unchanged.
                callback.onFailure(t);
            }
        };
    }
}
