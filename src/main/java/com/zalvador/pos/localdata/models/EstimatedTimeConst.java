/*
 * Holds one estimated time per delivery type in Room, with a helper that finds the entry for a
 * type in a loaded list and a factory that builds a new entry.
 */
package com.zalvador.pos.localdata.models;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;

import com.zalvador.pos.dataservices.backoffice.models.weborder.DeliveryType;

import java.util.List;

/**
 * DeliveryType_Id is both the primary key and a unique index, so the table holds at most one time
 * per delivery type.
 */
@Entity(tableName = "EstimatedTimeConst",primaryKeys = {"DeliveryType_Id"},
        indices = {@Index(value = "DeliveryType_Id", name = "Eod_Index_DLV_EstimatedTime", unique = true)})
public class EstimatedTimeConst {
    public int EstimatedTime;
    @ColumnInfo(name = "DeliveryType_Id")
    @NonNull
    public DeliveryType DeliveryType;

    // Scans the list in order and returns the first entry whose DeliveryType is the same object as
    // the one given (compared with ==). Despite the @NonNull marks, a null or empty list returns
    // null, and so does a list with no match.
    public static EstimatedTimeConst findInListByType(@NonNull List<EstimatedTimeConst> list,@NonNull DeliveryType deliveryType)
    {
        if(list == null || list.size()==0)
            return null;
        for (EstimatedTimeConst ett : list) {
            if(ett.DeliveryType == deliveryType){
                return ett;
            }
        }
        return null;
    }

    // Fills only the two fields and does not save anything. A null deliveryType would clash with
    // the @NonNull primary-key column.
    public static EstimatedTimeConst getNewEstimatedTimeConst(DeliveryType deliveryType,int estimatedTime)
    {
        EstimatedTimeConst c = new EstimatedTimeConst();
        c.DeliveryType = deliveryType;
        c.EstimatedTime = estimatedTime;
        return c;
    }
}
