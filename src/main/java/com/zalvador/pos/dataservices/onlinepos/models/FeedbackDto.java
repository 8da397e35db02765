/*
 * Gson body with subject and message text.
 */
package com.zalvador.pos.dataservices.onlinepos.models;

import com.google.gson.annotations.SerializedName;

public class FeedbackDto {
    @SerializedName("Subject")
    public String Subject;

    @SerializedName("Message")
    public String Message;
}
