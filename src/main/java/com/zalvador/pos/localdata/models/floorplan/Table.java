/*
 * Room entity for one table of a floor plan, stored in the "table" table and keyed by its Number
 * string. AreaId holds the Id of the Area it belongs to. Location's fields become columns under
 * their own names, while Dimension's fields get a "Dimension" prefix.
 */
package com.zalvador.pos.localdata.models.floorplan;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.room.Embedded;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.zalvador.pos.dataservices.inzziionline.models.floorplan.Dimension;
import com.zalvador.pos.dataservices.inzziionline.models.floorplan.Location;
import com.zalvador.pos.dataservices.inzziionline.models.floorplan.TableType;

import java.util.UUID;

@Entity(tableName = "table")
@Keep
public class Table {
    @NonNull
    @PrimaryKey
    public String Number;
    @Embedded
    public Location Location;
    @Embedded(prefix = "Dimension")
    public Dimension Dimension;
    public int Rotation;
    public UUID AreaId;
    public int Chairs;
    public TableType Type;
    public String BackgroundColor;
    public String FontColor;
    public int FontSize = 14;
    public boolean IsDisabled;
}
