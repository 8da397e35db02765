/*
 * Holds per-tax-rate totals as four float fields mapped by Gson, each defaulting to 0 when its key
 * is absent.
 */
package com.zalvador.pos.dataservices.onlinepos.models.reports;

import com.google.gson.annotations.SerializedName;

public class TaxTotal {
  @SerializedName("TaxRate")
  public float TaxRate;
  @SerializedName("AmountNet")
  public float AmountNet;
  @SerializedName("AmountTax")
  public float AmountTax;
  @SerializedName("AmountExTax")
  public float AmountExTax;
}
