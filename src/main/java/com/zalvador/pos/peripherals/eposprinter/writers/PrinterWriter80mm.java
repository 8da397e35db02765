/*
 * Gives PrinterWriter the wider paper's character and dot widths. Every line, two-column row and
 * table fills more columns, and images may be up to the larger dot width.
 */
package com.zalvador.pos.peripherals.eposprinter.writers;

/**
 * Writer for 80 mm paper: 48 characters of the normal font, 576 dots on a line.
 */
public class PrinterWriter80mm extends PrinterWriter {

    /**
     * parting: the most dot rows of one image band; width: the paper width in millimetres the
     * maker worked out (80 here).
     */
    public PrinterWriter80mm(int parting, int width) {
        super(parting);
    }

    @Override
    protected int getLineWidth() {
        return 48;
    }

    @Override
    protected int getDrawableMaxWidth() {
        return 576;
    }
}
