/*
 * Holds one lazily built Retrofit instance for the sync API, with its base URL resolved through
 * ServerSetting.url from the production constant. The OkHttp client is set up like the other
 * Retrofit holders, with AuthInterceptor on every request and 30-second call, connect, read and
 * write timeouts. Its Gson converter carries the widest set of custom adapters, covering times,
 * order and transaction enums, journal tickets, printers, payment devices, POS key layouts,
 * payment trackers, payment gateways, connected screens, kitchen tickets and push payments. Every
 * call after the first returns the same cached instance.
 */
package com.zalvador.pos.networking;

import com.zalvador.pos.dataservices.backoffice.models.weborder.DeliveryType;
import com.zalvador.pos.dataservices.backoffice.models.weborder.OrderStatus;
import com.zalvador.pos.dataservices.backoffice.models.weborder.PaymentGateway;
import com.zalvador.pos.dataservices.backoffice.models.weborder.PaymentStatus;
import com.zalvador.pos.dataservices.onlinepos.models.KitchenTicketStatus;
import com.zalvador.pos.dataservices.onlinepos.models.PushPaymentStatus;
import com.zalvador.pos.dataservices.onlinepos.models.TransactionType;
import com.zalvador.pos.dataservices.onlinepos.models.payment.PaymentTrackerStatus;
import com.zalvador.pos.dataservices.onlinepos.models.payment.PaymentTrackerType;
import com.zalvador.pos.dataservices.onlinepos.models.paymentdevice.PaymentDeviceModel;
import com.zalvador.pos.dataservices.onlinepos.models.poskeys.KeyStyle;
import com.zalvador.pos.dataservices.onlinepos.models.poskeys.LayoutOrientation;
import com.zalvador.pos.dataservices.onlinepos.models.poskeys.LayoutPosition;
import com.zalvador.pos.dataservices.onlinepos.models.poskeys.LinkType;
import com.zalvador.pos.dataservices.onlinepos.models.poskeys.TargetContainerType;
import com.zalvador.pos.dataservices.onlinepos.models.printer.ConnectionType;
import com.zalvador.pos.dataservices.onlinepos.models.printer.PrinterModel;
import com.zalvador.pos.dataservices.onlinepos.models.printer.PrinterType;
import com.zalvador.pos.configuration.models.PrinterWidth;
import com.zalvador.pos.dataservices.onlinepos.models.reports.ElectronicJournalTicketType;
import com.zalvador.pos.dataservices.onlinepos.models.screens.ConnectedScreenType;
import com.zalvador.pos.networking.json.SeldatecSettingCustomizer;
import com.zalvador.pos.networking.json.KitchenTicketStatusJsonCustomizer;
import com.zalvador.pos.networking.json.OrderJsonCustomizer;
import com.zalvador.pos.networking.json.PaymentDeviceJsonCustomizer;
import com.zalvador.pos.networking.json.PaymentTrackerStatusCustomizer;
import com.zalvador.pos.networking.json.PaymentTrackerTypeCustomizer;
import com.zalvador.pos.networking.json.PosKeysJsonCustomizer;
import com.zalvador.pos.networking.json.PrinterJsonCustomizer;
import com.zalvador.pos.networking.json.RegisterStateJsonCustomizer;
import com.zalvador.pos.networking.json.ScreenJsonCustomizer;
import com.zalvador.pos.networking.json.TimeJsonCustomizer;
import com.google.gson.GsonBuilder;

import java.sql.Time;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitOnlinePOSClientInstance {
    /**
     * getBaseUrl passes this value to ServerSetting.url; the URL actually used is whatever that
     * call returns.
     */
    private static final String BASE_URL_PROD = "https://sync.posservice.example";
    private static final String BASE_URL_DEVELOP = "https://sync-dev.posservice.example";
    private static final String BASE_URL_DEVELOP_LOCAL = "http://192.168.1.35:5000";

    /**
     * Null until the first getRetrofitInstance call. After that it is returned unchanged, so a
     * later change in what getBaseUrl returns has no effect on the built instance.
     */
    private static Retrofit retrofit = null;

    /**
     * Returns ServerSetting.url's result for the production constant. The Retrofit instance reads
     * it only once, at build time.
     */
    public static String getBaseUrl() {
        return ServerSetting.url(BASE_URL_PROD);
    }

    /**
     * Builds the instance on the first call and caches it. Every later call gets the same Retrofit
     * object, with its client and converter fixed from then on.
     */
    public static Retrofit getRetrofitInstance() {
        if (retrofit == null) {
            // AuthInterceptor runs before each request leaves this client. Calls made through this
            // instance therefore get the bearer token, branch, register and clerk headers whenever
            // those are configured, except on the paths that interceptor skips.
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .addInterceptor(new AuthInterceptor())
                    .callTimeout(30, TimeUnit.SECONDS)
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .build();

            // Adapters are registered as a serializer and a deserializer per type; Gson uses the
            // serializer when writing a value and the deserializer when reading one.
            // OrderJsonCustomizer covers the order, payment, delivery, transaction and
            // journal-ticket enums. PrinterJsonCustomizer covers printer type, width, model and
            // connection, and PosKeysJsonCustomizer covers the key layout types. Other customizers
            // each handle payment devices, payment trackers, payment gateways, screens, kitchen
            // tickets and push payments. Any type without an adapter here uses Gson's default
            // mapping, and dates are written with a pattern that has no milliseconds or time zone.
            retrofit = new Retrofit.Builder()
                    .client(okHttpClient)
                    .baseUrl(getBaseUrl())
                    .addConverterFactory(GsonConverterFactory.create(new GsonBuilder()
                            .setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                            .registerTypeAdapter(Time.class, new TimeJsonCustomizer.TimeJsonSerializer())
                            .registerTypeAdapter(Time.class, new TimeJsonCustomizer.TimeJsonDeserializer())
                            .registerTypeAdapter(OrderStatus.class, new OrderJsonCustomizer.OrderStatusJsonSerializer())
                            .registerTypeAdapter(OrderStatus.class, new OrderJsonCustomizer.OrderStatusJsonDeserializer())
                            .registerTypeAdapter(PaymentStatus.class, new OrderJsonCustomizer.PaymentStatusJsonSerializer())
                            .registerTypeAdapter(PaymentStatus.class, new OrderJsonCustomizer.PaymentStatusJsonDeserializer())
                            .registerTypeAdapter(DeliveryType.class, new OrderJsonCustomizer.DeliveryTypeJsonSerializer())
                            .registerTypeAdapter(DeliveryType.class, new OrderJsonCustomizer.DeliveryTypeJsonDeserializer())
                            .registerTypeAdapter(TransactionType.class, new OrderJsonCustomizer.TransactionTypeJsonSerializer())
                            .registerTypeAdapter(TransactionType.class, new OrderJsonCustomizer.TransactionTypeJsonDeserializer())
                            .registerTypeAdapter(ElectronicJournalTicketType.class, new OrderJsonCustomizer.ElectronicJournalTicketTypeJsonSerializer())
                            .registerTypeAdapter(ElectronicJournalTicketType.class, new OrderJsonCustomizer.ElectronicJournalTicketTypeJsonDeserializer())
                            .registerTypeAdapter(PrinterType.class, new PrinterJsonCustomizer.PrinterTypeJsonSerializer())
                            .registerTypeAdapter(PrinterType.class, new PrinterJsonCustomizer.PrinterTypeJsonDeserializer())
                            .registerTypeAdapter(PrinterWidth.class, new PrinterJsonCustomizer.PrinterWidthJsonSerializer())
                            .registerTypeAdapter(PrinterWidth.class, new PrinterJsonCustomizer.PrinterWidthJsonDeserializer())
                            .registerTypeAdapter(PrinterModel.class, new PrinterJsonCustomizer.PrinterModelJsonSerializer())
                            .registerTypeAdapter(PrinterModel.class, new PrinterJsonCustomizer.PrinterModelJsonDeserializer())
                            .registerTypeAdapter(ConnectionType.class, new PrinterJsonCustomizer.ConnectionTypeJsonSerializer())
                            .registerTypeAdapter(ConnectionType.class, new PrinterJsonCustomizer.ConnectionTypeJsonDeserializer())
                            .registerTypeAdapter(PaymentDeviceModel.class, new PaymentDeviceJsonCustomizer.PaymentDeviceModelJsonSerializer())
                            .registerTypeAdapter(PaymentDeviceModel.class, new PaymentDeviceJsonCustomizer.PaymentDeviceModelJsonDeserializer())
                            .registerTypeAdapter(LinkType.class, new PosKeysJsonCustomizer.LinkTypeJsonSerializer())
                            .registerTypeAdapter(LinkType.class, new PosKeysJsonCustomizer.LinkTypeJsonDeserializer())
                            .registerTypeAdapter(LayoutPosition.class, new PosKeysJsonCustomizer.LayoutPositionJsonSerializer())
                            .registerTypeAdapter(LayoutPosition.class, new PosKeysJsonCustomizer.LayoutPositionJsonDeserializer())
                            .registerTypeAdapter(LayoutOrientation.class, new PosKeysJsonCustomizer.LayoutOrientationJsonSerializer())
                            .registerTypeAdapter(LayoutOrientation.class, new PosKeysJsonCustomizer.LayoutOrientationJsonDeserializer())
                            .registerTypeAdapter(KeyStyle.class, new PosKeysJsonCustomizer.KeyStyleJsonSerializer())
                            .registerTypeAdapter(KeyStyle.class, new PosKeysJsonCustomizer.KeyStyleJsonDeserializer())
                            .registerTypeAdapter(TargetContainerType.class, new PosKeysJsonCustomizer.TargetContainerTypeJsonSerializer())
                            .registerTypeAdapter(TargetContainerType.class, new PosKeysJsonCustomizer.TargetContainerTypeJsonDeserializer())
                            .registerTypeAdapter(PaymentTrackerStatus.class, new PaymentTrackerStatusCustomizer.PaymentTrackerStatusJsonSerializer())
                            .registerTypeAdapter(PaymentTrackerStatus.class, new PaymentTrackerStatusCustomizer.PaymentTrackerStatusJsonDeserializer())
                            .registerTypeAdapter(PaymentTrackerType.class, new PaymentTrackerTypeCustomizer.PaymentTrackerTypeJsonSerializer())
                            .registerTypeAdapter(PaymentTrackerType.class, new PaymentTrackerTypeCustomizer.PaymentTrackerTypeJsonDeserializer())
                            .registerTypeAdapter(PaymentGateway.class, new SeldatecSettingCustomizer.PaymentGatewayJsonSerializer())
                            .registerTypeAdapter(PaymentGateway.class, new SeldatecSettingCustomizer.PaymentGatewayJsonDeserializer())
                            .registerTypeAdapter(ConnectedScreenType.class, new ScreenJsonCustomizer.ConnectedScreenTypeJsonSerializer())
                            .registerTypeAdapter(ConnectedScreenType.class, new ScreenJsonCustomizer.ConnectedScreenTypeJsonDeserializer())
                            .registerTypeAdapter(KitchenTicketStatus.class, new KitchenTicketStatusJsonCustomizer.Serializer())
                            .registerTypeAdapter(KitchenTicketStatus.class, new KitchenTicketStatusJsonCustomizer.Deserializer())
                            .registerTypeAdapter(PushPaymentStatus.class, new RegisterStateJsonCustomizer.PushPaymentStatusJsonSerializer())
                            .registerTypeAdapter(PushPaymentStatus.class, new RegisterStateJsonCustomizer.PushPaymentStatusJsonDeserializer())
                            .create()))
                    .build();
        }
        return retrofit;
    }
}
