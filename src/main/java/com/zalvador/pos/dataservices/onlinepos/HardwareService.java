/*
 * Retrofit endpoints under /hardware for payment devices, printers, connected screens and
 * per-screen settings. Lists are read with GET, items are sent by POSTing JSON and read back, and
 * DELETE removes an item by its numeric id. Settings for kitchen screens, customer displays and
 * orders displays are each keyed by an id in the path. Because every path starts with a slash,
 * Retrofit resolves it from the host root and drops any path in the base URL.
 */
package com.zalvador.pos.dataservices.onlinepos;

import com.zalvador.pos.dataservices.onlinepos.models.paymentdevice.PaymentDevice;
import com.zalvador.pos.dataservices.onlinepos.models.paymentdevice.SeitaDevice;
import com.zalvador.pos.dataservices.onlinepos.models.printer.Printer;
import com.zalvador.pos.dataservices.onlinepos.models.screens.ConnectedScreen;
import com.zalvador.pos.dataservices.onlinepos.models.screens.ConnectedScreenType;
import com.zalvador.pos.dataservices.onlinepos.models.screens.CustomerDisplaySettings;
import com.zalvador.pos.dataservices.onlinepos.models.screens.KitchenScreenSettings;
import com.zalvador.pos.dataservices.onlinepos.models.screens.OrdersDisplaySettings;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface HardwareService {
    @GET("/hardware/paymentDevices")
    Call<List<PaymentDevice>> getPaymentDevices();


    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @POST("/hardware/paymentDevices")
    Call<PaymentDevice> postPaymentDevice(@Body PaymentDevice paymentDevice);


    @DELETE("/hardware/paymentDevices/{id}")
    Call<Void> deletePaymentDevice(@Path("id") long  id);

    /**
     * Only a read endpoint is declared for this list.
     */
    @GET("/hardware/seitaDevices")
    Call<List<SeitaDevice>> getSeitaDevices();

    @GET("/hardware/printers")
    Call<List<Printer>> getPrinters();

    /**
     * Although the parameter is named paymentDevice, the body is a Printer.
     */
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @POST("/hardware/printers")
    Call<Printer> postPrinter(@Body Printer paymentDevice);

    @DELETE("/hardware/printers/{id}")
    Call<Void> deletePrinter(@Path("id") long  id);

    /**
     * Retrofit omits the query parameter when screenType is null, and otherwise sends the enum's
     * string form.
     */
    @GET("/hardware/screens")
    Call<List<ConnectedScreen>> getScreens(@Query("screenType") ConnectedScreenType screenType);

    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @POST("/hardware/screens")
    Call<ConnectedScreen> postScreens(@Body ConnectedScreen screens);

    @DELETE("/hardware/screens/{id}")
    Call<Void> deleteScreens(@Path("id") long  id);

    /**
     * Despite the generic name, this reads KitchenScreenSettings; the id goes into the path.
     */
    @GET("/hardware/kitchenScreenSettings/{id}")
    Call<KitchenScreenSettings> getScreensSettings(@Path("id") long  id);

    /**
     * Uses the same path as the GET above; only the HTTP method and the JSON body differ.
     */
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @POST("/hardware/kitchenScreenSettings/{id}")
    Call<KitchenScreenSettings> postScreensSettings(@Path("id") long  id, @Body KitchenScreenSettings screensSettings);

    @GET("/hardware/customerDisplaySettings/{id}")
    Call<CustomerDisplaySettings> getCustomerDisplaySettings(@Path("id") long  id);

    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @POST("/hardware/customerDisplaySettings/{id}")
    Call<CustomerDisplaySettings> postCustomerDisplaySettings(@Path("id") long  id, @Body CustomerDisplaySettings customerDisplaySettings);

    @GET("/hardware/ordersDisplaySettings/{id}")
    Call<OrdersDisplaySettings> getOrdersDisplaySettings(@Path("id") long  id);

    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @POST("/hardware/ordersDisplaySettings/{id}")
    Call<OrdersDisplaySettings> postOrdersDisplaySettings(@Path("id") long  id, @Body OrdersDisplaySettings ordersDisplaySettings);

    /**
     * lastAutoEndOfDay travels as a plain query string, so the caller picks its format; the device
     * id is a path segment.
     */
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @POST("/hardware/paymentDevices/updateLastEndOfDay/{paymentDeviceId}")
    Call<PaymentDevice> UpdateLastEndOfDayPaymentDevice(@Path("paymentDeviceId") long paymentDeviceId,
                                                   @Query("lastAutoEndOfDay") String lastAutoEndOfDay);
}
