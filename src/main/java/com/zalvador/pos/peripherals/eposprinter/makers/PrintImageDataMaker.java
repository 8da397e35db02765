/*
 * Converts an image reference string into a list of printer byte chunks. It picks a 58 or 80
 * writer from the paper width and emits a chunk holding only centre alignment. It then adds the
 * bytes of the loaded image, and finally a closing chunk. Image-loading errors are caught so the
 * closing chunk is still added, and any other error returns an empty list.
 */
package com.zalvador.pos.peripherals.eposprinter.makers;

import android.content.Context;
import android.graphics.Bitmap;

import com.zalvador.pos.configuration.models.PrinterType;
import com.zalvador.pos.configuration.models.PrinterWidth;
import com.zalvador.pos.peripherals.eposprinter.writers.PrinterWriter;
import com.zalvador.pos.peripherals.eposprinter.writers.PrinterWriter58mm;
import com.zalvador.pos.peripherals.eposprinter.writers.PrinterWriter80mm;
import com.zalvador.pos.utilities.FilesUtils;

import java.util.ArrayList;
import java.util.List;

public class PrintImageDataMaker implements PrintDataMaker<String> {

    private final Context context;
    private final PrinterType printerType;
    private final PrinterWidth printerWidth;
    private final int width;
    private final int height;




    public PrintImageDataMaker(Context context, PrinterType printerType, PrinterWidth width, int height, boolean hasBarcode, boolean needOpenCashBox) {

        this.printerType = printerType;
        this.printerWidth = width;
        // W57MM maps to 58, and every other PrinterWidth maps to 80.
        if (printerWidth == PrinterWidth.W57MM )
            this.width = 58;
        else
            this.width = 80;

        this.height = height;
        this.context = context;
    }

    @Override
    public List<byte[]> getPrintData(String data) {
        try {
            List<byte[]> list = new ArrayList<>();
            PrinterWriter writer;
            if (printerWidth == com.zalvador.pos.configuration.models.PrinterWidth.W57MM)
                writer = new PrinterWriter58mm(this.height, this.width);
            else
                writer = new PrinterWriter80mm(this.height, this.width);

            // The first chunk carries only the alignment command, because the writer is reset and
            // re-initialised before charset setup.
            writer.setAlignCenter();
            list.add(writer.getDataAndReset());
            writer.init();

            writer.prepareCharset(this.printerType);
            try {
                // A null or empty string skips loading, so the list then holds just the first and
                // closing chunks.
                if (data != null && !data.equals("")) {
                    // The same 500 is passed to the loader and to the byte conversion below.
                    Bitmap image = FilesUtils.LoadImageFromWebOperations(data, 500);
                    if (image != null) {
                        list.addAll(writer.getImageByte2(image, 500));
                    }
                }
            }
            catch (Exception ex)
            {
                // The exception is only printed, so execution falls through and the closing chunk
                // is still added.
                ex.printStackTrace();
            }
            list.add(writer.getDataAndClose());

            return list;
        } catch (Exception e) {
            return new ArrayList<>();
        }

    }

}
