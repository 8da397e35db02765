/*
 * Supplies the two sizes PrinterWriter lays out against. printLine, printInOneLine and initTable
 * count against the character width, and image and QR sizing stop at the dot width.
 */
package com.zalvador.pos.peripherals.eposprinter.writers;

/**
 * Writer for 58 mm paper: 32 characters of the normal font, 384 dots on a line.
 */
public class PrinterWriter58mm extends PrinterWriter {

    /**
     * parting: the most dot rows of one image band; width: the paper width in millimetres the
     * maker worked out (58 here).
     */
    public PrinterWriter58mm(int parting, int width) {
        super(parting);
    }

    @Override
    protected int getLineWidth() {
        return 32;
    }

    @Override
    protected int getDrawableMaxWidth() {
        return 384;
    }
}
