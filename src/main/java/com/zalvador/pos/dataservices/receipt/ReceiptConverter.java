/*
 * Turns a Receipt into output. WriteToFile renders a plain-text summary (header, item lines,
 * total, tax lines) and passes the lines to writeFile, which appends them to a new file under the
 * app's external storage folder and registers that file with the media scanner. print picks the
 * first configured printer of the Cash kind and sends the receipt down a path chosen by printer
 * type, queuing the work on the shared ThreadPoolManager. Failures are logged or their stack
 * traces printed, not rethrown; only an exception outside the per-type handlers reaches the Toast.
 */
package com.zalvador.pos.dataservices.receipt;

import android.app.Application;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.util.Log;
import android.widget.Toast;

import com.zalvador.pos.configuration.ConfigurationManager;
import com.zalvador.pos.configuration.models.ConfigurationPaymentDevice;
import com.zalvador.pos.configuration.models.ConfigurationPrinter;
import com.zalvador.pos.configuration.models.PrinterKind;
import com.zalvador.pos.configuration.models.PrinterType;
import com.zalvador.pos.dataservices.inzziionline.models.vouchers.Voucher;
import com.zalvador.pos.peripherals.castleeft.CastlesInternalPrintSender;
import com.zalvador.pos.peripherals.castleeft.Quamevan;
import com.zalvador.pos.peripherals.eposprinter.Printer;
import com.zalvador.pos.peripherals.eposprinter.ThreadPoolManager;
import com.zalvador.pos.peripherals.eposprinter.makers.PrintOrderDataMaker;
import com.zalvador.pos.peripherals.eposprinter.makers.PrintVoucherDataMaker;
import com.zalvador.pos.peripherals.seitacloud.SeitaTerminal;
import com.zalvador.pos.utilities.DateTimeUtils;
import com.zalvador.pos.utilities.Misctool;
import com.zalvador.pos.utilities.NumberUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ReceiptConverter {


    /**
     * The whole text is built in memory before writeFile runs, so a failure here writes nothing.
     * ReceiptItems and TaxTotals must be non-null, because iterating a null list throws and the
     * catch only logs.
     */
    public static void WriteToFile(Context context, int orderNumber, Receipt receipt) {
        try {
            String date = DateTimeUtils.getDateTimeAsString(receipt.Date);
            // String.valueOf turns a null ReceiptNumber into the text "null".
            String number = String.valueOf(receipt.ReceiptNumber);
            String clerk = receipt.ClerkName;
            String register = String.valueOf(receipt.Register);
            List<String> recipT = new ArrayList<String>();
            // The digit after % is a minimum width, not an argument index, so arguments fill the
            // slots in order and shorter values are left-padded. For example, %3s turns an amount
            // of "5" into "  5".
            recipT.add(String.format("Date: %1s \r\n", date));
            recipT.add(String.format("Clerk: %1s \tReceipt.No: %2s\r\n", clerk, number));
            recipT.add(String.format("Register: %1s\r\n", register));
            recipT.add("\r\n");
            recipT.add("==========================================");
            recipT.add("\r\n");
            for (ReceiptItem recLine : receipt.ReceiptItems) {
                recipT.add(String.format("%1s \t%2s\t%3s\r\n", recLine.DataName, NumberUtils.ConvertQuantityToString(recLine.Quantity), NumberUtils.ConvertAmountToString(recLine.Amount)));
            }
            recipT.add("\r\n");
            recipT.add("==========================================");
            recipT.add("\r\n");
            recipT.add(String.format("Total \t\t\t %1s\r\n", NumberUtils.ConvertAmountToString(receipt.SubTotal)));
            // tax
            for (ReceiptTaxTotal taxT : receipt.TaxTotals) {
                recipT.add(String.format("Tax %1s \t%2s\t%3s\r\n", taxT.TaxRate, NumberUtils.ConvertAmountToString(taxT.AmountNet), NumberUtils.ConvertAmountToString(taxT.AmountTax)));
            }
            recipT.add("\r\n");
            recipT.add("==========================================");
            recipT.add("\r\n");
            writeFile(context,orderNumber,recipT);
        }catch (Exception ex){
            Log.e("com.zalvador.Logger", "Unable to write receipt to file.");
        }
    }

    private static void writeFile(Context context, int orderNumber, List<String> receipt) {
        try {
            // mkdirs creates the folder chain when absent and its result is not checked; if the
            // folder cannot be made, createNewFile throws an IOException and the catch below logs
            // it.
            File rootDir = Misctool.getExternalStorageDirectory(context, "ZalvadorPOS");
            File folder = new File(rootDir + File.separator + "OrdersReceipt");
            folder.mkdirs();
            // The name is the order number, an underscore, the current timestamp and ".txt".
            // Because the writer opens in append mode, two writes that land on the same name add
            // to one file.
            File file = new File(folder, orderNumber + "_" + DateTimeUtils.getCurrentDateTimeAsString() + ".txt");
            if (!file.exists()) {
                file.createNewFile();
            }
            BufferedWriter writer = new BufferedWriter(new FileWriter(file, true));
            for (String data : receipt) {
                writer.write(data);
            }
            writer.close();
            // Registering the path with the media scanner makes the new file visible to other apps
            // that browse shared storage.
            MediaScannerConnection.scanFile(context, new String[]{file.toString()
            }, null, null);
        }catch (IOException ex){
            Log.e("com.zalvador.Logger", "Unable to write receipt to file.");
        }
    }
    /**
     * With no Cash printer, or one with a blank address, the method does nothing. The chosen
     * printer's type picks the route, and each route's own exceptions are caught inside its
     * branch.
     */
    public static void print(Application application, Context context, int orderNumber, Receipt receipt){

        try {
            ConfigurationPrinter printer ;
            printer = ConfigurationManager.getConfig().getPrinters().stream().filter(o -> o.getPrinterKind() == PrinterKind.Cash).findFirst().orElse(null);
            if(printer != null && !printer.getPrinterAddress().trim().equals("")){
                // For both Castle types, PrintWithOutPay is called on the current thread and its
                // result is handed to the pool to run.
                if(printer.getPrinterType() == PrinterType.CASTLE){
                    try {
                        Quamevan quamevan = new Quamevan(context,printer.getPrinterAddress());
                        ThreadPoolManager.getInstance().executeTask(quamevan.PrintWithOutPay(receipt));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (printer.getPrinterType() == PrinterType.CASTLE_INTERNAL) {
                    try {
                        CastlesInternalPrintSender castlePrinter = new CastlesInternalPrintSender(context);
                        ThreadPoolManager.getInstance().executeTask(castlePrinter.PrintWithOutPay(receipt));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (printer.getPrinterType() == PrinterType.SEITA_CLOUD) {
                    try {
                        String terminalTenderId = null;
                        // The Seita cloud path needs the tender id of the payment device whose
                        // terminal address equals the printer address, and the first match wins.
                        // Without a match, the thrown exception is only printed, so nothing is
                        // sent.
                        for (ConfigurationPaymentDevice config : ConfigurationManager.getConfig().getPaymentDevices()) {
                            if(config.getTerminalAddress().equals(printer.getPrinterAddress())){
                                terminalTenderId = config.getTenderId();
                                break;
                            }
                        }
                        if(terminalTenderId != null && !terminalTenderId.trim().equals("")){
                            SeitaTerminal seitaTerminal = new SeitaTerminal(application,application.getApplicationContext());
                            ThreadPoolManager.getInstance().executeTask(seitaTerminal.Print(terminalTenderId,receipt));
                        }else{
                            throw new Exception("Terminal printer not linked!!");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else {
                    // Every other printer type builds the print data and sends it inside a pool
                    // task. connect and disconnect are paired by finally, so the printer is
                    // released even if a send fails.
                    ThreadPoolManager.getInstance().executeTask(() -> {
                        try {
                            PrintOrderDataMaker dataMaker = new PrintOrderDataMaker(context, printer.getPrinterType(), printer.getPrinterWidth(), 255, false, false);
                            ArrayList<byte[]> printDataList = dataMaker.getPrintData(receipt);
                            Printer cashPrinter = Printer.getInstance(printer);
                            try {
                                cashPrinter.connect(context);
                                for (byte[] data : printDataList) {
                                    cashPrinter.sendData(data);
                                }
                            } finally {
                                cashPrinter.disconnect(context);
                            }

                            // Only the four SUNMI cloud printer types go on to print each sold
                            // voucher as its own job. Each job reconnects and waits 3 seconds
                            // first, so two vouchers add at least 6 seconds to the task.
                            // BranchOfficeDetails must be non-null on this path.
                            if (printer.getPrinterType() == PrinterType.SUNMI_CloudPrinter_57mm_IP
                                    || printer.getPrinterType() == PrinterType.SUNMI_CloudPrinter_57mm_BT
                                    || printer.getPrinterType() == PrinterType.SUNMI_CloudPrinter_80mm_IP
                                    || printer.getPrinterType() == PrinterType.SUNMI_CloudPrinter_80mm_BT

                            ) {
                                Printer voucherCashPrinter = Printer.getInstance(printer);
                                PrintVoucherDataMaker voucherDataMaker = new PrintVoucherDataMaker(application, printer.getPrinterType(), printer.getPrinterWidth(), 255,
                                        receipt.BranchOfficeDetails.Name);
                                for (Voucher voucher : receipt.getVouchers()) {
                                    Thread.sleep(3000);
                                    try {
                                        printDataList = voucherDataMaker.getPrintData(voucher);
                                        voucherCashPrinter.connect(application);
                                        for (byte[] data : printDataList) {
                                            voucherCashPrinter.sendData(data);
                                        }
                                    } finally {
                                        voucherCashPrinter.disconnect(application);
                                    }
                                }
                            }
                        } catch (Exception ex){
                            ex.printStackTrace();
                        }
                    });
                }
            }
        } catch (Exception ex){
            // Duration 1 is Toast.LENGTH_LONG.
            Toast.makeText(context,"printer error" + ex.getMessage(),1).

                    show();
        }
    }


}
