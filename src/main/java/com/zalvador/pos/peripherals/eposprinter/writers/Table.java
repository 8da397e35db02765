/*
 * Formats text rows into fixed-width columns for printing. Each call to AddNewLine or AddNewNLine
 * pads the row's cells to the widths in columnsMaxWidth. One chosen column is left-aligned and
 * wrapped; every other column is right-aligned. Wrapped overflow becomes extra single-cell rows
 * padded to the full maxWidth, placed right after the row they came from. AddNewLine fills Lines
 * with bare string arrays, while the AddNewNLine overloads fill NLines with TableLine entries that
 * also carry font size, bold and alignment.
 */
package com.zalvador.pos.peripherals.eposprinter.writers;

import com.zalvador.pos.utilities.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class Table {
    public Table(int maxWidth, int columns, int[] columnsMaxWidth, boolean boldHeader) {
        this.maxWidth = maxWidth;
        this.columns = columns;
        this.columnsMaxWidth = columnsMaxWidth;
        this.boldHeader = boldHeader;
    }

    /**
     * Full row width in characters. Continuation rows are padded to this width, and the
     * single-string AddNewNLine wraps at it.
     */
    int maxWidth = 0;
    int columns = 0;
    /**
     * Indexed by column position, so it needs at least `columns` entries or the loops throw
     * ArrayIndexOutOfBoundsException. The array is kept by reference, not copied.
     */
    int[] columnsMaxWidth;
    boolean boldHeader = false;
    /**
     * Lines is filled only by AddNewLine and NLines only by AddNewNLine, so a table built through
     * one method family leaves the other list empty.
     */
    List<String[]> Lines = new ArrayList<>();
    List<TableLine> NLines = new ArrayList<>();

    /**
     * Pads every cell in place, wraps the cell at wrappableElement if it is too wide, then appends
     * the row and any continuation rows to Lines. Passing an index outside 0..columns-1 (for
     * example -1) disables wrapping and right-aligns every cell.
     */
    public void AddNewLine(String[] lineValues, int wrappableElement) {
        List<String[]> newLines = new ArrayList();
        // A null array or one whose length differs from `columns` is dropped silently, with
        // nothing added.
        if (lineValues != null && lineValues.length == columns) {
            int i;
            for (i = 0; i < lineValues.length; ++i) {
                int max = columnsMaxWidth[i];
                // The wrappable cell is left-aligned by appending spaces; with width 10, "Coffee"
                // becomes "Coffee" plus four spaces.
                if (i == wrappableElement) {
                    if (lineValues[i].length() < max) {
                        for (int x = max - lineValues[i].length(); x > 0; --x) {
                            lineValues[i] = lineValues[i] + " ";
                        }
                    }
                    else if (lineValues[i].length() > max) {
                        // Wraps the text at the column width, then splits the result on any
                        // line-break form (\r\n, \n or \r). The first piece stays in the column
                        // and the rest become new rows.
                        String[] sp = StringUtils.wrap(lineValues[i], max).split("\r?\n|\r");
                        lineValues[i] = sp[0];
                        if (lineValues[i].length() < max) {
                            for (int x = max - lineValues[i].length(); x > 0; --x) {
                                lineValues[i] = lineValues[i] + " ";
                            }
                        }
                        if (sp.length > 1) {
                            for (int y = 1; y < sp.length; ++y) {
                                // Continuation rows span the whole line, so they are padded to
                                // maxWidth rather than to the column width.
                                if (sp[y].length() < maxWidth) {
                                    for (int x = maxWidth - sp[y].length(); x > 0; --x) {
                                        sp[y] = sp[y] + " ";
                                    }
                                }
                                newLines.add(new String[] {sp[y]});
                            }
                        }
                    }
                }
                else {
                    // Non-wrappable cells are right-aligned by prepending spaces; with width 6,
                    // "2.50" becomes "  2.50". A longer value is kept whole and widens the row.
                    if (lineValues[i].length() < max) {
                        for (int x = max - lineValues[i].length(); x > 0; --x) {
                            lineValues[i] = " " + lineValues[i];
                        }
                    }
                }
            }
            // The caller's array is stored after being modified in place, so later changes to it
            // also change the stored row.
            Lines.add(lineValues);
            if (newLines.size() > 0) {
                Lines.addAll(newLines);
            }
        }
    }

    /**
     * Same padding and wrapping as AddNewLine, but each produced row goes into NLines as a
     * TableLine. Continuation rows get the same font size, bold flag and alignment as the main
     * row.
     */
    public void AddNewNLine(String[] lineValues, int wrappableElement, int fontSize, boolean bold, int alignment) {
        List<String[]> newLines = new ArrayList();
        if (lineValues != null && lineValues.length == columns) {
            int i;
            for (i = 0; i < lineValues.length; ++i) {
                int max = columnsMaxWidth[i];
                if (i == wrappableElement) {
                    if (lineValues[i].length() < max) {
                        for (int x = max - lineValues[i].length(); x > 0; --x) {
                            lineValues[i] = lineValues[i] + " ";
                        }
                    }
                    else if (lineValues[i].length() > max) {
                        String[] sp = StringUtils.wrap(lineValues[i], max).split("\r?\n|\r");
                        lineValues[i] = sp[0];
                        if (lineValues[i].length() < max) {
                            for (int x = max - lineValues[i].length(); x > 0; --x) {
                                lineValues[i] = lineValues[i] + " ";
                            }
                        }
                        if (sp.length > 1) {
                            for (int y = 1; y < sp.length; ++y) {
                                if (sp[y].length() < maxWidth) {
                                    for (int x = maxWidth - sp[y].length(); x > 0; --x) {
                                        sp[y] = sp[y] + " ";
                                    }
                                }
                                newLines.add(new String[] {sp[y]});
                            }
                        }
                    }
                }
                else {
                    if (lineValues[i].length() < max) {
                        for (int x = max - lineValues[i].length(); x > 0; --x) {
                            lineValues[i] = " " + lineValues[i];
                        }
                    }
                }
            }
            NLines.add(new TableLine(lineValues, fontSize, bold, alignment));
            if (newLines.size() > 0) {
                for (String[] sArray : newLines)  {
                    NLines.add(new TableLine(sArray, fontSize, bold, alignment));
                }
            }
        }
    }
    /**
     * Adds one full-width text line to NLines without columns, so `columns` and columnsMaxWidth
     * play no part here. A null string adds nothing.
     */
    public void AddNewNLine(String lines, int fontSize, boolean bold, int alignment) {
        List<String[]> newLines = new ArrayList();
        if (lines == null) return;
        // A line no longer than maxWidth is stored as given, without padding.
        if (lines.length() > maxWidth) {
            String[] sp = StringUtils.wrap(lines, maxWidth).split("\r?\n|\r");
            // The first wrapped segment is stored unpadded, while the following segments are
            // padded to maxWidth.
            lines = sp[0];
            if (sp.length > 1) {
                for (int y = 1; y < sp.length; ++y) {
                    if (sp[y].length() < maxWidth) {
                        for (int x = maxWidth - sp[y].length(); x > 0; --x) {
                            sp[y] = sp[y] + " ";
                        }
                    }
                    newLines.add(new String[] {sp[y]});
                }
            }
            NLines.add(new TableLine(new String[] {lines}, fontSize, bold, alignment));
            if (newLines.size() > 0) {
                for (String[] sArray : newLines)  {
                    NLines.add(new TableLine(sArray, fontSize, bold, alignment));
                }
            }
        }
        else {
            NLines.add(new TableLine(new String[]{lines}, fontSize, bold, alignment));
        }
    }

    /**
     * One printable row plus its formatting. Line holds either all column cells or a single
     * full-width cell.
     */
    public static class TableLine {
        public String[] Line;
        public int FontSize;
        public boolean Bold;
        public int Align;
        public TableLine(String[] line, int fontSize, boolean bold, int align) {
            this.Line = line;
            this.FontSize = fontSize;
            this.Bold = bold;
            this.Align = align;
        }
    }
}
