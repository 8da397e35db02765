/*
 * Renders a kitchen ticket as printer bytes. The header carries KP number, date, optional delivery
 * type and fastfood number, receipt and table numbers, then register and clerk. An item table
 * follows, then line feeds and a partial cut. The result has two chunks: one from getDataAndReset
 * after charset and centring, and one from getDataAndClose with everything else. Any exception,
 * such as a null ticket or null item list, yields an empty list instead.
 */
package com.zalvador.pos.peripherals.eposprinter.makers;

import android.content.Context;

import com.zalvador.pos.PosApplication;
import com.zalvador.pos.R;
import com.zalvador.pos.configuration.models.PrinterType;
import com.zalvador.pos.configuration.models.PrinterWidth;
import com.zalvador.pos.dataservices.backoffice.models.weborder.DeliveryType;
import com.zalvador.pos.dataservices.kitchen.KitchenItem;
import com.zalvador.pos.dataservices.kitchen.KitchenTicket;
import com.zalvador.pos.localdata.models.TransactionLineType;
import com.zalvador.pos.peripherals.eposprinter.writers.PrinterWriter;
import com.zalvador.pos.peripherals.eposprinter.writers.PrinterWriter58mm;
import com.zalvador.pos.peripherals.eposprinter.writers.PrinterWriter80mm;
import com.zalvador.pos.peripherals.eposprinter.writers.Table;
import com.zalvador.pos.utilities.DateTimeUtils;
import com.zalvador.pos.utilities.NumberUtils;

import java.util.ArrayList;
import java.util.List;

public class PrintKitchenDataMaker implements PrintDataMaker<KitchenTicket> {

    private final Context context;
    private final PrinterType printerType;
    private final PrinterWidth printerWidth;
    private final int width;
    private final int height;

    public PrintKitchenDataMaker(Context context, PrinterType printerType, PrinterWidth width, int height) {

        this.printerType = printerType;
        this.printerWidth = width;
        // W57MM maps to 58 and every other width to 80; this value and height are passed to the
        // writer constructor.
        if (printerWidth == PrinterWidth.W57MM )
            this.width = 58;
        else
            this.width = 80;

        this.height = height;
        this.context = context;
    }

    @Override
    public ArrayList<byte[]> getPrintData(KitchenTicket data) {

        try {
            ArrayList<byte[]> list = new ArrayList<>();
            PrinterWriter writer;
            if (printerWidth == PrinterWidth.W57MM)
                writer = new PrinterWriter58mm(this.height, this.width);
            else
                writer = new PrinterWriter80mm(this.height, this.width);

            // Charset and centring are flushed as their own first chunk before the header is
            // written.
            writer.prepareCharset(this.printerType);
            writer.setAlignCenter();
            list.add(writer.getDataAndReset());

            writer.setAlignLeft();
            writer.printLine();
            writer.printLineFeed();
            writer.setFontSize(0);
            writer.setAlignCenter();

            writer.print("KP : " + data.KPNumber);
            writer.printLineFeed();

            writer.setAlignCenter();
            writer.print(PosApplication.appContext.getString(R.string.print_kitchen_header_text_Date) + DateTimeUtils.getDateTimeAsString(data.Date));
            writer.printLineFeed();

            // The block is skipped for Table and DirectSell. For any other delivery type, it
            // prints the type name at font size 1 and the FastfoodNumber at size 3, then returns
            // to size 0 for the rest of the header.
            if (data.DeliveryType != DeliveryType.Table && data.DeliveryType != DeliveryType.DirectSell)  {

                writer.printLineFeed();
                String delText = data.DeliveryType.toString();
                writer.setAlignCenter();
                writer.setFontSize(1);
                writer.print(delText);
                writer.printLineFeed();
                writer.setFontSize(0);

                String fastfoodNumberText = String.valueOf(data.FastfoodNumber);
                writer.setAlignCenter();
                writer.setFontSize(3);
                writer.print(fastfoodNumberText);
                writer.printLineFeed();

                writer.setFontSize(0);
            }

            // ReceiptNumber is boxed, so both null and 0 suppress the receipt line.
            if (data.ReceiptNumber != null && data.ReceiptNumber != 0) {
                String receiptNumberText = PosApplication.appContext.getString(R.string.print_kitchen_header_text_Receipt) +  data.ReceiptNumber;
                writer.setAlignCenter();
                writer.print(receiptNumberText);
                writer.printLineFeed();
            }

            // A PbNumber that is null or only whitespace suppresses the table line.
            if (data.PbNumber != null && !data.PbNumber.trim().equals("")) {
                String tableNumberText = PosApplication.appContext.getString(R.string.print_kitchen_header_text_Table) + data.PbNumber;
                writer.setAlignCenter();
                writer.print(tableNumberText);
                writer.printLineFeed();
            }
            writer.printLine();
            writer.printLineFeed();
            writer.setAlignLeft();
            writer.print(PosApplication.appContext.getString(R.string.print_kitchen_header_text_Register) + data.Register);
            writer.printLineFeed();
            writer.print(PosApplication.appContext.getString(R.string.print_kitchen_header_text_Clerk) + data.ClerkName);
            writer.printLineFeed();
            writer.printLine();
            writer.printLineFeed();

            // Two columns with widths {6, 0}: the first takes the quantity text and the second the
            // item or message name.
            Table table = writer.initTable(2, new int[]{6, 0}, 1,false);

            for (KitchenItem kitchenItem : data.KitchenItems) {
                // Lines that are neither plu nor Correction are dropped, except KPMessage, which
                // prints its name in the second column with an empty first column.
                if (kitchenItem.DataType != TransactionLineType.plu.getValue() &&  kitchenItem.DataType != TransactionLineType.Correction.getValue() ) {
                    if (kitchenItem.DataType == TransactionLineType.KPMessage.getValue()) {
                        table.AddNewNLine(new String[]{"", kitchenItem.DataName}, 1, 1, false, 1);
                    }
                    continue;
                }

                // A Correction prints its own name and is then replaced by its first linked item.
                // The quantity and sub-items below therefore come from that plu. A correction with
                // no links, or whose first link is not a plu, prints nothing.
                if (kitchenItem.DataType == TransactionLineType.Correction.getValue()) {
                    if (kitchenItem.LinkedKitchenItems == null || kitchenItem.LinkedKitchenItems.size() == 0)
                        continue;
                    KitchenItem kLinked = kitchenItem.LinkedKitchenItems.get(0);
                    if (kLinked.DataType != TransactionLineType.plu.getValue())
                        continue;
                    table.AddNewNLine(new String[]{"", kitchenItem.DataName}, 1, 1, false, 1);
                    kitchenItem = kLinked;
                }

                // The quantity goes through float conversion, so a null Quantity throws and the
                // whole ticket becomes an empty list.
                table.AddNewNLine(new String[]{NumberUtils.ConvertQuantityToString(kitchenItem.Quantity.floatValue()) + " X ", kitchenItem.DataName}, 1, 1, false, 1);

                if (kitchenItem.LinkedKitchenItems!=null) {
                    boolean isItemAdded = false;
                    // Only Addon and Modifier sub-items are printed, each indented by six spaces;
                    // other linked types are skipped.
                    for (KitchenItem kitchenSubItem : kitchenItem.LinkedKitchenItems) {
                        if (kitchenSubItem.DataType == TransactionLineType.Addon.getValue()) {
                            table.AddNewNLine("      " + kitchenSubItem.DataName,0,true,0);
                            isItemAdded = true;
                        } else {
                            if (kitchenSubItem.DataType != TransactionLineType.Modifier.getValue())
                                continue;
                            table.AddNewNLine("      " + kitchenSubItem.DataName,0,true,0);
                            isItemAdded = true;
                        }
                    }

                    // The separator is added once per item, after all its sub-items, and only when
                    // at least one sub-item was printed.
                    if (isItemAdded) // Ajout un next line entre les items!
                        table.AddNewNLine("",0,false,1);
                }

            }

            // All rows are accumulated in the table first and rendered here in a single call.
            writer.printTableN(table);
            writer.printLineFeed();
            writer.printLine();

            // Three feeds before the partial cut, which also depends on printerType.
            writer.printLineFeed();
            writer.printLineFeed();
            writer.printLineFeed();

            writer.feedPaperCutPartial(this.printerType);
            // Everything from the header onward is returned as the second and last chunk.
            list.add(writer.getDataAndClose());
            return list;
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }
}
