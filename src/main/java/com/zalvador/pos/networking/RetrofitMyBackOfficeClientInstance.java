/*
 * Holds one lazily built Retrofit instance for the back-office API, plus a shared fixed thread
 * pool. getRetrofitInstance builds the instance on first use and later calls return the cached
 * object. The OkHttp client runs AuthInterceptor on every request. The Gson converter uses a fixed
 * date pattern and custom adapters for Time and several enum types. The base URL is what
 * ServerSetting.url returns for the production constant.
 */
package com.zalvador.pos.networking;

import com.zalvador.pos.dataservices.backoffice.models.CorrectionType;
import com.zalvador.pos.dataservices.backoffice.models.reports.Register;
import com.zalvador.pos.dataservices.backoffice.models.weborder.DeliveryType;
import com.zalvador.pos.dataservices.backoffice.models.weborder.OrderLineType;
import com.zalvador.pos.dataservices.backoffice.models.weborder.OrderStatus;
import com.zalvador.pos.dataservices.backoffice.models.weborder.PaymentStatus;
import com.zalvador.pos.dataservices.onlinepos.models.TransactionType;
import com.zalvador.pos.networking.json.CorrectionJsonCustomizer;
import com.zalvador.pos.networking.json.OrderJsonCustomizer;
import com.zalvador.pos.networking.json.TimeJsonCustomizer;
import com.zalvador.pos.networking.json.ZreportJsonCustomizer;
import com.google.gson.GsonBuilder;

import java.sql.Time;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitMyBackOfficeClientInstance {
    private static final String BASE_URL_PROD = "https://admin-api.posservice.example";
    private static final String BASE_URL_DEVELOP = "https://admin-api-dev.posservice.example";

    /**
     * Null until the first getRetrofitInstance call. getBaseUrl is read only while building, so
     * the cached instance keeps the URL it was built with.
     */
    private static Retrofit retrofit = null;

    private static final int NUMBER_OF_THREADS = 30;
    /**
     * Created when the class is first loaded. A fixed pool starts threads as tasks arrive, up to
     * 30, and queues further tasks until a thread is free.
     */
    public static final ExecutorService backofficeExecutor = Executors.newFixedThreadPool(NUMBER_OF_THREADS);

    public static String getBaseUrl() {
        return ServerSetting.url(BASE_URL_PROD);
    }

    public static Retrofit getRetrofitInstance() {
        if (retrofit == null) {
            // All four timeouts are 30 seconds; callTimeout bounds the whole call rather than a
            // single phase.
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .addInterceptor(new AuthInterceptor())
                    .callTimeout(30, TimeUnit.SECONDS)
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .build();

            // Each type gets a serializer and a deserializer registered separately, and Gson uses
            // each one for its own direction. Register here is the reports model, not the local
            // one, and it gets only a deserializer, so outgoing Register values use Gson's default
            // mapping. Dates are written with a pattern that has no milliseconds and no time-zone
            // part.
            retrofit = new Retrofit.Builder()
                    .client(okHttpClient)
                    .baseUrl(getBaseUrl())
                    .addConverterFactory(GsonConverterFactory.create(new GsonBuilder()
                            .setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                            .registerTypeAdapter(Time.class, new TimeJsonCustomizer.TimeJsonSerializer())
                            .registerTypeAdapter(Time.class, new TimeJsonCustomizer.TimeJsonDeserializer())
                            .registerTypeAdapter(CorrectionType.class, new CorrectionJsonCustomizer.CorrectionTypeJsonSerializer())
                            .registerTypeAdapter(CorrectionType.class, new CorrectionJsonCustomizer.CorrectionTypeJsonDeserializer())
                            .registerTypeAdapter(OrderStatus.class, new OrderJsonCustomizer.OrderStatusJsonSerializer())
                            .registerTypeAdapter(OrderStatus.class, new OrderJsonCustomizer.OrderStatusJsonDeserializer())
                            .registerTypeAdapter(PaymentStatus.class, new OrderJsonCustomizer.PaymentStatusJsonSerializer())
                            .registerTypeAdapter(PaymentStatus.class, new OrderJsonCustomizer.PaymentStatusJsonDeserializer())
                            .registerTypeAdapter(DeliveryType.class, new OrderJsonCustomizer.DeliveryTypeJsonSerializer())
                            .registerTypeAdapter(DeliveryType.class, new OrderJsonCustomizer.DeliveryTypeJsonDeserializer())
                            .registerTypeAdapter(OrderLineType.class, new OrderJsonCustomizer.OrderLineTypeJsonSerializer())
                            .registerTypeAdapter(OrderLineType.class, new OrderJsonCustomizer.OrderLineTypeJsonDeserializer())
                            .registerTypeAdapter(TransactionType.class, new OrderJsonCustomizer.TransactionTypeJsonSerializer())
                            .registerTypeAdapter(TransactionType.class, new OrderJsonCustomizer.TransactionTypeJsonDeserializer())
                            .registerTypeAdapter(Register.class, new ZreportJsonCustomizer.RegisterJsonDeserializer())
                            .create()))
                    .build();
        }
        return retrofit;
    }
}
