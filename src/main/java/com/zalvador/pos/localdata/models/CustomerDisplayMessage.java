/*
 * Room entity for a message shown on a customer display. Each message is identified by int Id and
 * carries the target display's id, the text, a display duration in seconds and a creation
 * timestamp.
 */
package com.zalvador.pos.localdata.models;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class CustomerDisplayMessage {
    @PrimaryKey
    @NonNull
    public int Id;
    public long TargetDisplayId;
    public String Message;
    public int DurationInSeconds;
    public long CreationTimeStamp;
}
