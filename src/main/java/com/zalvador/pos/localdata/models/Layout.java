/*
 * Stores one screen layout in Room: number, name, kiosk flag, department position and orientation.
 * ToLocal and ToCloud convert it to and from the cloud poskeys Layout model.
 */
package com.zalvador.pos.localdata.models;

import androidx.room.Entity;
import androidx.room.Index;

import com.zalvador.pos.dataservices.onlinepos.models.poskeys.LayoutOrientation;
import com.zalvador.pos.dataservices.onlinepos.models.poskeys.LayoutPosition;

/**
 * number is the primary key and also has a unique index, so one row exists per layout number.
 */
@Entity(tableName = "Layout", primaryKeys = {"number"}, indices = {@Index(value = "number", unique = true)})
public class Layout {
    public int number;
    public String name;
    public boolean isKiosk;
    public LayoutPosition departmentsPosition;
    public LayoutOrientation orientation;

    // Returns null for a null input. A missing DepartmentsPosition becomes Top and a missing
    // Orientation becomes Portrait, so a layout converted here never stores null in those two
    // fields.
    public static Layout ToLocal(com.zalvador.pos.dataservices.onlinepos.models.poskeys.Layout layout){
        if(layout == null){
            return null;
        }
        Layout item = new Layout();
        item.number= layout.Number;
        item.name=layout.Name;
        item.isKiosk=layout.IsKiosk;
        item.departmentsPosition=layout.DepartmentsPosition== null?LayoutPosition.Top:layout.DepartmentsPosition;
        item.orientation=layout.Orientation== null?LayoutOrientation.Portrait:layout.Orientation;;
        return item;
    }

    // Copies values as they are, without the defaults ToLocal applies, so a null position or
    // orientation set locally reaches the cloud model as null.
    public static com.zalvador.pos.dataservices.onlinepos.models.poskeys.Layout ToCloud(Layout layout){
        if(layout == null){
            return null;
        }
        com.zalvador.pos.dataservices.onlinepos.models.poskeys.Layout item = new com.zalvador.pos.dataservices.onlinepos.models.poskeys.Layout();;
        item.Number=layout.number;
        item.Name=layout.name;
        item.IsKiosk=layout.isKiosk;
        item.DepartmentsPosition=layout.departmentsPosition;
        item.Orientation=layout.orientation;
        return item;
    }
}
