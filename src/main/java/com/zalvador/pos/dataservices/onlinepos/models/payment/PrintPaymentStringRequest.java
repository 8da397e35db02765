/*
 * Gson model of one receipt line, built from raw bytes and stored as unsigned ints.
 */
package com.zalvador.pos.dataservices.onlinepos.models.payment;

import com.google.gson.annotations.SerializedName;

public class PrintPaymentStringRequest {
  @SerializedName("Size")
   public int Size;
  @SerializedName("Alignment")
   public int Alignment;
  @SerializedName("Len")
   public int Len;
  @SerializedName("Data")
   public int[] Data;

    /**
     * Each byte is masked with 0xFF so it keeps its unsigned value from 0 to 255; for example,
     * byte -56 becomes 200.
     */
    public PrintPaymentStringRequest(byte Size, byte Alignment, byte Len, byte[] Data) {
        this.Size = Size & 0xFF;
        this.Alignment = Alignment & 0xFF;
        this.Len = Len & 0xFF;
        // Null or empty input gives an empty array, so Data is never null after construction.
        if (Data == null || Data.length == 0) {
           this.Data = new int[]{};
        } else {
            this.Data = new int[Data.length];
            for (int i = 0; i < Data.length; i++)
            {
                this.Data[i] = Data[i] & 0xFF;
            }
        }
    }
}
