/*
 * Names what a printer is used for, Cash or one of KP1 to KP8, with display strings equal to the
 * constant names. ConfigurationPrinter sends a kind to the cloud by its ordinal, so the
 * declaration order here is part of the exchanged data.
 */
package com.zalvador.pos.configuration.models;

import java.util.ArrayList;
import java.util.List;

public enum PrinterKind {
    Cash("Cash"),
    KP1("KP1"),
    KP2("KP2"),
    KP3("KP3"),
    KP4("KP4"),
    KP5("KP5"),
    KP6("KP6"),
    KP7("KP7"),
    KP8("KP8");

    private final String name;

    PrinterKind(String s){
        name = s;
    }
    @Override
    public String toString(){
        return name;
    }

    public static List<String> getKinds(){
        List<String> printerKinds = new ArrayList<String>();
        for(PrinterKind kind : PrinterKind.values()){
            printerKinds.add(kind.toString());
        }
        return printerKinds;
    }

    /**
     * Unknown strings fall back to Cash, the same result as an explicit "Cash", and a null
     * argument throws on equals.
     */
    public static PrinterKind getPrinterKind(String s){
        if (s.equals(Cash.name)) {
            return Cash;
        } else if (s.equals(KP1.name)) {
            return KP1;
        } else  if (s.equals(KP2.name)) {
            return KP2;
        } else  if (s.equals(KP3.name)) {
            return KP3;
        } else  if (s.equals(KP4.name)) {
            return KP4;
        } else  if (s.equals(KP5.name)) {
            return KP5;
        } else  if (s.equals(KP6.name)) {
            return KP6;
        } else  if (s.equals(KP7.name)) {
            return KP7;
        } else  if (s.equals(KP8.name)) {
            return KP8;
        }

        return Cash;
    }
}
