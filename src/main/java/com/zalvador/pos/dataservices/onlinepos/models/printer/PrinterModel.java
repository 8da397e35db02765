/*
 * Printer models, each with a display label and an integer code. getTypes lists the labels in
 * declaration order, getByValue maps a code back to a constant and getPrinterType maps a label
 * back. Each new constant needs a case in both lookups, or codes resolve to null and labels to
 * Unknown.
 */
package com.zalvador.pos.dataservices.onlinepos.models.printer;

import java.util.ArrayList;
import java.util.List;

public enum PrinterModel {
    Unknown("Unknown",0),
    /**
     * Labels can differ from constant names: this one is "EPSON TM-88", so getPrinterType must be
     * given the label, not "EPSON_TM88".
     */
    EPSON_TM88("EPSON TM-88",1),
    SUNMI_CloudPrinter("SUNMI CloudPrinter",2),
    ESC_STANDARD("ESC STANDARD",3),
    CASTLE("CASTLE", 4),
    CASTLE_INTERNAL("CASTLE INTERNAL", 5),
    IMIN_FALCON1("IMIN_FALCON1", 6),
    SEITA_CLOUD("SEITA_CLOUD", 7);

    private final String name;
    private final int intValue;

    PrinterModel(String s, int i) {
        name = s;
        intValue = i;
    }

    public String toString() {
        return this.name;
    }
    public int getValue() {
        return  intValue;
    }

    public  static List<String> getTypes() {
        List<String> strings = new ArrayList<>();
        for (PrinterModel type : values()) {
            strings.add(type.toString());
        }
        return strings;
    }

    public static PrinterModel getByValue(int value) {
        switch (value) {
            case 0: return Unknown;
            case 1: return EPSON_TM88;
            case 2: return SUNMI_CloudPrinter;
            case 3: return ESC_STANDARD;
            case 4: return CASTLE;
            case 5: return CASTLE_INTERNAL;
            case 6: return IMIN_FALCON1;
            case 7: return SEITA_CLOUD;
            // Codes outside 0 to 7 give null.
            default:  return null;
        }
    }

    /**
     * Checks the labels in a fixed order; no match, including "Unknown" itself or a constant name
     * such as "EPSON_TM88", returns Unknown. A null argument throws.
     */
    public static PrinterModel getPrinterType(String type)
    {
      if(type.equals(CASTLE.name))
      {
          return CASTLE;
      }
      else if(type.equals(EPSON_TM88.name))
      {
          return EPSON_TM88;
      }
      else if(type.equals(SUNMI_CloudPrinter.name))
      {
          return SUNMI_CloudPrinter;
      }
      else if(type.equals(ESC_STANDARD.name))
      {
          return ESC_STANDARD;
      }
      else if(type.equals(CASTLE_INTERNAL.name))
      {
          return CASTLE_INTERNAL;
      }
      else if(type.equals(IMIN_FALCON1.name))
      {
          return IMIN_FALCON1;
      }
        else if(type.equals(SEITA_CLOUD.name))
        {
            return SEITA_CLOUD;
        }
      return Unknown;
    }
}
