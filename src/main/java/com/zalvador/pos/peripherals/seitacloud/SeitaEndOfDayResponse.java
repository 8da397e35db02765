/*
 * Data holder for an end-of-day response, with JSON helpers built on Gson. Field names map to
 * PascalCase JSON keys through @SerializedName. Result is read from an integer ordinal by
 * EndOfDayResponseResultAdapter.
 */
package com.zalvador.pos.peripherals.seitacloud;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

import java.text.DateFormat;

public class SeitaEndOfDayResponse {

    /**
     * Incoming values select these constants by position (0 Accepted through 3 Failed), so
     * reordering them changes how every stored or received number is read.
     */
    public enum Result{
        Accepted,
        AcceptedRetryRead,
        NotAccetped,
        Failed
    }

    @SerializedName("BatchID")
    public String batchID;
    @SerializedName("TimeStampStartOfDay")
    public String timeStampStartOfDay;
    @SerializedName("PurchasesNumber")
    public String purchasesNumber;
    @SerializedName("PurchasesTotalAmount")
    public String purchasesTotalAmount;
    /**
     * Amounts and counts are kept as strings exactly as they appear in the JSON.
     */
    @SerializedName("TotalTipeAmount")
    public String totalTipeAmount;
    @SerializedName("TotalSaleAmount")
    public String totalSaleAmount;
    @SerializedName("ReversalsNumber")
    public String reversalsNumber;
    @SerializedName("ReversalsTotalAmount")
    public String reversalsTotalAmount;
    @SerializedName("Result")
    public Result result;
    @SerializedName("LastSuccessfulEODTimeStamp")
    public String lastSuccessfulEODTimeStamp;

    /**
     * The registered adapter only deserializes, so when writing, Gson uses its default enum form
     * for result. serializeNulls makes unset fields appear as null.
     */
    public static String toJson(SeitaEndOfDayResponse item) {
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(Result.class, new EndOfDayResponseResultAdapter())
                .disableInnerClassSerialization()
                .serializeNulls()
                .setDateFormat(DateFormat.FULL, DateFormat.FULL).create();

        return gson.toJson(item);
    }

    public static SeitaEndOfDayResponse toObject(String json) {
        // Null, empty or whitespace-only input gives null rather than an empty response.
        if (json == null || json.trim().equals(""))
            return null;

        Gson gson = new GsonBuilder()
                .registerTypeAdapter(Result.class, new EndOfDayResponseResultAdapter())
                .disableInnerClassSerialization()
                .serializeNulls()
                .setDateFormat(DateFormat.FULL, DateFormat.FULL).create();

        SeitaEndOfDayResponse response = gson.fromJson(json, SeitaEndOfDayResponse.class);

        return response;
    }
}
