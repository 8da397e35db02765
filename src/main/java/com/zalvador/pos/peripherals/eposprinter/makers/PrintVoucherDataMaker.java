/*
 * Turns a voucher into a list of two printer byte chunks. A writer sized for the configured paper
 * width first yields a chunk holding only the centre-alignment setting. A second buffer then takes
 * the charset setup, starred borders, branch name, validity dates, amount, voucher name, a QR code
 * linking to the online voucher page, the code in large type, a footer and a partial cut. Any
 * exception while building discards both chunks and returns an empty list, so callers get all of
 * the data or none.
 */
package com.zalvador.pos.peripherals.eposprinter.makers;

import android.content.Context;

import com.zalvador.pos.PosApplication;
import com.zalvador.pos.R;
import com.zalvador.pos.configuration.ConfigurationManager;
import com.zalvador.pos.configuration.models.PrinterType;
import com.zalvador.pos.configuration.models.PrinterWidth;
import com.zalvador.pos.dataservices.inzziionline.models.vouchers.Voucher;
import com.zalvador.pos.networking.RetrofitSeldatecOnlineClientInstance;
import com.zalvador.pos.peripherals.eposprinter.writers.PrinterWriter;
import com.zalvador.pos.peripherals.eposprinter.writers.PrinterWriter58mm;
import com.zalvador.pos.peripherals.eposprinter.writers.PrinterWriter80mm;
import com.zalvador.pos.utilities.DateTimeUtils;
import com.zalvador.pos.utilities.NumberUtils;

import java.util.ArrayList;
import java.util.List;

public class PrintVoucherDataMaker implements PrintDataMaker<Voucher> {

    private final PrinterType printerType;
    private final PrinterWidth printerWidth;
    /**
     * Paper width in millimetres, handed to the writer constructor: 58 for W57MM and 80 for every
     * other value, including null.
     */
    private final int width;
    private final int height;
    private final Context context;

    /**
     * Printed in large type as the voucher heading; it is set once in the constructor and never
     * changed afterwards.
     */
    private String branchName;

    public PrintVoucherDataMaker(Context context, PrinterType printerType, PrinterWidth printerWidth, int height, String branchName) {
        this.printerType = printerType;
        this.printerWidth = printerWidth;
        this.width = printerWidth == PrinterWidth.W57MM ? 58 : 80;
        this.height = height;
        this.context = context;
        this.branchName = branchName;
    }

    @Override
    public ArrayList<byte[]> getPrintData(Voucher order) {
        ArrayList<byte[]> printData = new ArrayList<>();

        try {
            PrinterWriter printerWriter;

            if (printerWidth == PrinterWidth.W57MM) {
                printerWriter = new PrinterWriter58mm(height, width);
            } else {
                printerWriter = new PrinterWriter80mm(height, width);
            }

            // The buffer is drained before prepareCharset runs, so the list's first element
            // carries only this alignment command and the charset setup starts the second element.
            printerWriter.setAlignCenter();
            printData.add(printerWriter.getDataAndReset());

            printerWriter.prepareCharset(printerType);
            printerWriter.setAlignCenter();

            printerWriter.setFontSize(0);
            printerWriter.setEmphasizedOn();
            printerWriter.printLineStars();
            printerWriter.setFontSize(0);
            printerWriter.setEmphasizedOff();
            printerWriter.printLineFeed();

            printerWriter.printLineFeed();
            printerWriter.printLineFeed();
            printerWriter.setAlignCenter();
            printerWriter.setFontSize(1);
            printerWriter.print(branchName);
            printerWriter.setFontSize(0);
            printerWriter.printLineFeed();
            printerWriter.printLineFeed();
            printerWriter.setAlignLeft();
            // Each label/value pair goes through printInOneLine, and each date string is trimmed
            // by trimMillsFromStringDateTime before printing.
            printerWriter.printInOneLine(PosApplication.appContext.getString(R.string.print_Voucher_header_text_ValidFromDate), DateTimeUtils.trimMillsFromStringDateTime(order.getValidFrom()), 0);
            printerWriter.printLineFeed();
            printerWriter.printLineFeed();

            printerWriter.setAlignLeft();
            printerWriter.printInOneLine(PosApplication.appContext.getString(R.string.print_Voucher_header_text_ValidToDate), DateTimeUtils.trimMillsFromStringDateTime(order.getValidUntil()), 0);
            printerWriter.printLineFeed();
            printerWriter.printLineFeed();

            // The amount is narrowed to a float before formatting. A float holds only about seven
            // significant digits, so very large amounts can print rounded. A null amount throws
            // here and the whole voucher comes back empty.
            String voucherAmount = PosApplication.appContext.getString(R.string.print_Voucher_header_text_Amount) + NumberUtils.ConvertAmountToString(order.getAmount().floatValue());

            printerWriter.setAlignLeft();
            printerWriter.print(voucherAmount);
            printerWriter.printLineFeed();
            printerWriter.printLineFeed();

            printerWriter.setAlignCenter();
            printerWriter.setFontSize(1);
            printerWriter.print(order.getName());
            printerWriter.setFontSize(0);
            printerWriter.printLineFeed();


            // The branch id comes from the global configuration, not from the voucher, so the QR
            // link always names the branch this device is configured for. For example, branch 12
            // and code ABC give base URL + "/Voucher/12/ABC", encoded with the size argument 400.
            String branchId = String.valueOf(ConfigurationManager.getConfig().getBranch().Id);
            String voucherCode = order.getCode();
            byte[] qrCodeData = printerWriter.getQRDataByte(RetrofitSeldatecOnlineClientInstance.getSeldatecOnlineBaseUrl() + "/Voucher/" + branchId + "/" + voucherCode, 400);
            printerWriter.printQR(qrCodeData);


            printerWriter.setAlignCenter();
            printerWriter.setFontSize(1);
            printerWriter.print(order.getCode());
            printerWriter.setFontSize(0);
            printerWriter.printLineFeed();
            printerWriter.printLineFeed();

            printerWriter.printLineFeed();

            printerWriter.setAlignCenter();

            printerWriter.print(PosApplication.appContext.getString(R.string.global_providedBy));
            printerWriter.printLineFeed();

            printerWriter.setAlignCenter();
            printerWriter.setFontSize(0);
            printerWriter.setEmphasizedOn();
            printerWriter.printLineStars();
            printerWriter.setFontSize(0);
            printerWriter.setEmphasizedOff();
            printerWriter.printLineFeed();
            printerWriter.printLineFeed();
            printerWriter.printLineFeed();

            // Only the two 57 mm Sunmi cloud printer types get three extra feeds, six in total
            // after the closing stars, so more paper passes before the cut.
            if (printerType == PrinterType.SUNMI_CloudPrinter_57mm_IP || printerType == PrinterType.SUNMI_CloudPrinter_57mm_BT) {
                printerWriter.printLineFeed();
                printerWriter.printLineFeed();
                printerWriter.printLineFeed();
            }

            printerWriter.feedPaperCutPartial(printerType);

            // The rest of the body becomes the second chunk; getDataAndClose is the writer's last
            // use.
            printData.add(printerWriter.getDataAndClose());
        } catch (Exception e) {
            // Any failure, such as a null date, code or name, also drops the already collected
            // first chunk.
            return new ArrayList<>();
        }

        return printData;
    }
}
