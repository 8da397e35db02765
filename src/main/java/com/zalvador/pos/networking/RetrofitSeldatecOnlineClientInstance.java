/*
 * Holds one lazily built Retrofit instance for the API at the production constant, passed through
 * ServerSetting.url. It uses the same AuthInterceptor client and 30-second timeouts as the other
 * holders. Its Gson converter adds LocalTime, PaymentGateway and floor-plan TableType adapters.
 * The class also builds regular expressions that recognise receipt and voucher links on the
 * separate online base URL, with named groups for the path values.
 */
package com.zalvador.pos.networking;

import com.zalvador.pos.dataservices.backoffice.models.weborder.PaymentGateway;
import com.zalvador.pos.dataservices.inzziionline.models.floorplan.TableType;
import com.zalvador.pos.networking.json.FloorplanJsonCustomizer;
import com.zalvador.pos.networking.json.SeldatecSettingCustomizer;
import com.zalvador.pos.networking.json.TimeJsonCustomizer;
import com.google.gson.GsonBuilder;

import java.time.LocalTime;

import java.sql.Time;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitSeldatecOnlineClientInstance {
    private static final String BASE_URL_PROD = "https://api.posservice.example";
    private static final String BASE_URL_DEVELOP = "https://api-dev.posservice.example";
    private static final String BASE_URL_SELDATEC_ONLINE_PROD = "https://online.posservice.example";
    private static final String BASE_URL_SELDATEC_ONLINE_TEST = "https://online-test.posservice.example";
    private static final String BASE_URL_SELDATEC_ONLINE_DEVELOP = "https://online-dev.posservice.example";


    /**
     * Named groups capture the path values: /Receipt/12/3/456/ab-12 gives branchofficeId 12,
     * registerNumber 3, receiptNumber 456 and receiptMarking ab-12. The marking accepts only hex
     * digits and hyphens.
     */
    private static final String OnlineReceiptLinkPattern = "/Receipt/(?<branchofficeId>\\d+)/(?<registerNumber>\\d+)/(?<receiptNumber>\\d+)/(?<receiptMarking>[a-fA-F0-9-]+)";
    /**
     * Vouchers follow the same scheme: /Voucher/12/ab-12 gives branchofficeId 12 and voucherCode
     * ab-12.
     */
    private static final String OnlineVoucherLinkPattern = "/Voucher/(?<branchofficeId>\\d+)/(?<voucherCode>[a-fA-F0-9-]+)";

    private static Retrofit retrofit = null;

    /**
     * The (?i) prefix makes the whole pattern case-insensitive, so a lower-case /receipt/ also
     * matches. The base URL is prepended exactly as ServerSetting.url returns it.
     */
    public static String getSeldatecOnlineReceiptLinkPattern() {
        return "(?i)" + getSeldatecOnlineBaseUrl() + OnlineReceiptLinkPattern;
    }

    public static String getSeldatecOnlineVoucherLinkPattern() {
        return "(?i)" + getSeldatecOnlineBaseUrl() + OnlineVoucherLinkPattern;
    }

    public static String getSeldatecOnlineBaseUrl() {
        return ServerSetting.url(BASE_URL_SELDATEC_ONLINE_PROD);
    }

    private static String getBaseUrl() {
        return ServerSetting.url(BASE_URL_PROD);
    }

    public static Retrofit getRetrofitInstance() {
        if (retrofit == null) {
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .addInterceptor(new AuthInterceptor())
                    .callTimeout(30, TimeUnit.SECONDS)
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .build();

            // TableType gets its own serializer and deserializer for floor-plan data, while
            // LocalTime gets a single adapter object registered once.
            retrofit = new Retrofit.Builder()
                    .client(okHttpClient)
                    .baseUrl(getBaseUrl())
                    .addConverterFactory(GsonConverterFactory.create(new GsonBuilder()
                            .setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                            .registerTypeAdapter(Time.class, new TimeJsonCustomizer.TimeJsonSerializer())
                            .registerTypeAdapter(Time.class, new TimeJsonCustomizer.TimeJsonDeserializer())
                            .registerTypeAdapter(LocalTime.class, new TimeJsonCustomizer.LocalTimeJsonCustomizer())
                            .registerTypeAdapter(PaymentGateway.class, new SeldatecSettingCustomizer.PaymentGatewayJsonSerializer())
                            .registerTypeAdapter(PaymentGateway.class, new SeldatecSettingCustomizer.PaymentGatewayJsonDeserializer())
                            .registerTypeAdapter(TableType.class, new FloorplanJsonCustomizer.TableTypeJsonSerializer())
                            .registerTypeAdapter(TableType.class, new FloorplanJsonCustomizer.TableTypeJsonDeserializer())
                            .create()))
                    .build();
        }
        return retrofit;
    }
}
