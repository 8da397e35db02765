/*
 * Room type converters that turn column values into the model types and back, in pairs that must
 * stay exact inverses of each other. Dates and times are stored as epoch milliseconds, and a null
 * passes through as null. Some enums are stored by ordinal, some by the number their own getValue
 * returns. Location, TransactionInvoiceInfo and Schedule are stored as JSON text written and read
 * by Gson. Changing the storage form of any pair changes how rows already in the database are
 * read.
 */
package com.zalvador.pos.utilities;

import androidx.room.TypeConverter;

import com.zalvador.pos.dataservices.backoffice.models.CorrectionType;
import com.zalvador.pos.dataservices.backoffice.models.Location;
import com.zalvador.pos.dataservices.backoffice.models.weborder.DeliveryType;
import com.zalvador.pos.dataservices.inzziionline.models.schedule.Schedule;
import com.zalvador.pos.dataservices.onlinepos.models.TransactionInvoiceInfo;
import com.zalvador.pos.dataservices.onlinepos.models.poskeys.KeyStyle;
import com.zalvador.pos.dataservices.onlinepos.models.poskeys.LayoutOrientation;
import com.zalvador.pos.dataservices.onlinepos.models.poskeys.LayoutPosition;
import com.zalvador.pos.dataservices.onlinepos.models.poskeys.LinkType;
import com.zalvador.pos.dataservices.onlinepos.models.poskeys.TargetContainerType;
import com.zalvador.pos.localdata.models.EJOperationAction;
import com.zalvador.pos.localdata.models.EJOperationType;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.sql.Date;
import java.sql.Time;

public class DateConverter {

    @TypeConverter
    public static Date toDate(Long timestamp) {
        // A null column stays null, so a nullable Long column maps to a nullable Date rather than
        // failing.
        return timestamp == null ? null : new Date(timestamp);
    }

    @TypeConverter
    public static Long fromDate(Date date) {
        return date == null ? null : date.getTime();
    }

    @TypeConverter
    public static java.sql.Time toTime(Long timestamp) {
        // Same millisecond mapping as the Date pair, but into java.sql.Time, which keeps the whole
        // timestamp and not only the time of day.
        return timestamp == null ? null : new java.sql.Time(timestamp);
    }

    @TypeConverter
    public static Long fromTime(java.sql.Time time) {
        return time == null ? null : time.getTime();
    }

    @TypeConverter
    public static LinkType toLinkType(int value) {
        // The stored int is the enum ordinal. Inserting or reordering LinkType constants changes
        // which constant an existing row maps to. A number at or past the constant count throws
        // ArrayIndexOutOfBoundsException.
        return LinkType.values()[value];
    }

    @TypeConverter
    public static int fromLinkType(LinkType registerMode) {
        // ordinal() is called directly, so a null enum field throws NullPointerException instead
        // of storing null.
        return registerMode.ordinal();
    }

    @TypeConverter
    public static LayoutPosition toLayoutPosition(int value) {
        // Ordinal storage with the same reordering and range rules as LinkType.
        return LayoutPosition.values()[value];
    }

    @TypeConverter
    public static int fromLayoutPosition(LayoutPosition layoutPosition) {
        return layoutPosition.ordinal();
    }

    @TypeConverter
    public static LayoutOrientation toLayoutOrientation(int value) {
        // Ordinal storage with the same reordering and range rules as LinkType.
        return LayoutOrientation.values()[value];
    }

    @TypeConverter
    public static int fromLayoutOrientation(LayoutOrientation layoutOrientation) {
        return layoutOrientation.ordinal();
    }

    @TypeConverter
    public static KeyStyle toKeyStyle(int value) {
        // Ordinal storage with the same reordering and range rules as LinkType.
        return KeyStyle.values()[value];
    }

    @TypeConverter
    public static int fromKeyStyle(KeyStyle keyStyle) {
        return keyStyle.ordinal();
    }

    @TypeConverter
    public static EJOperationType toEJOperationType(int value) {
        // Unlike the ordinal-based converters, this stores the enum's own number, so reordering
        // constants does not change stored meaning. Lookup of unknown numbers is left to
        // getByValue.
        return EJOperationType.getByValue(value);
    }

    @TypeConverter
    public static int fromEJOperationType(EJOperationType value) {
        // Must produce the number that getByValue maps back to the same constant.
        return value.getValue();
    }

    @TypeConverter
    public static EJOperationAction toEJOperationAction(int value) {
        return EJOperationAction.getByValue(value);
    }

    @TypeConverter
    public static int fromEJOperationAction(EJOperationAction value) {
        return value.getValue();
    }

    @TypeConverter
    public static DeliveryType toDeliveryType(int value) {
        // Value-based pair, following the same rules as the EJOperationType converters.
        return DeliveryType.getByValue(value);
    }

    @TypeConverter
    public static int fromDeliveryType(DeliveryType value) {
        return value.getValue();
    }

    @TypeConverter
    public static CorrectionType toCorrectionType(int value) {
        // Value-based pair, following the same rules as the EJOperationType converters.
        return CorrectionType.getByValue(value);
    }

    @TypeConverter
    public static int fromCorrectionType(CorrectionType value) {
        return value.getValue();
    }

    @TypeConverter
    public static Location fromStringToLocation(String value) {
        // The TypeToken of a non-generic class gives the same Type as Location.class. A new Gson
        // instance is built on every conversion.
        Type listType = new TypeToken<Location>() {}.getType();
        return new Gson().fromJson(value, listType);
    }

    @TypeConverter
    public static String fromLocationToString(Location location) {
        // The whole object graph is written as JSON text into a single column.
        return new Gson().toJson(location);
    }

    @TypeConverter
    public static TransactionInvoiceInfo fromStringToTransactionInvoiceInfo(String value) {
        Type listType = new TypeToken<TransactionInvoiceInfo>() {}.getType();
        // JSON column read back with default Gson settings, matching the default settings used
        // when writing.
        return new Gson().fromJson(value, listType);
    }

    @TypeConverter
    public static String fromTransactionInvoiceInfoToString(TransactionInvoiceInfo value) {
        return new Gson().toJson(value);
    }

    @TypeConverter
    public static TargetContainerType toTargetContainerType(int value) {
        // Value-based pair for TargetContainerType, relying on getValue and getByValue agreeing.
        return TargetContainerType.getByValue(value);
    }

    @TypeConverter
    public static int fromTargetContainerType(TargetContainerType value) {
        return value.getValue();
    }

    @TypeConverter
    public static Schedule fromStringToSchedule(String value) {
        Type listType = new TypeToken<Schedule>() {}.getType();
        // Schedule is kept as one JSON text column, with the same default-Gson round trip as
        // Location.
        return new Gson().fromJson(value, listType);
    }

    @TypeConverter
    public static String fromScheduleToString(Schedule value) {
        return new Gson().toJson(value);
    }

}
