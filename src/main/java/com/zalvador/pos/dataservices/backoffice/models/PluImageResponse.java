/*
 * Gson-mapped record of an image file's name, its size both in bytes and in kilobytes, and its
 * URL.
 */
package com.zalvador.pos.dataservices.backoffice.models;

import com.google.gson.annotations.SerializedName;

public class PluImageResponse {

    @SerializedName("FileName")
    public String FileName;
    @SerializedName("FileSizeInBytes")
    public long FileSizeInBytes;
    @SerializedName("FileSizeInKb")
    public long FileSizeInKb;
    @SerializedName("FileUrl")
    public String FileUrl;
}
