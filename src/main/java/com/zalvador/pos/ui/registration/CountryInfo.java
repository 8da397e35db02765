/*
 * Pairs a country's display name with its code; instances sort alphabetically by display name and
 * print as "name - code".
 */
package com.zalvador.pos.ui.registration;

public class CountryInfo implements Comparable<CountryInfo> {
    public String DisplayName;
    public String Code;

    public CountryInfo(String displayName, String code) {
        this.DisplayName = displayName;
        this.Code = code;
    }

    @Override
    public String toString() {
        return DisplayName+" - "+Code;
    }

    @Override
    public int compareTo(CountryInfo o) {
        return this.DisplayName.compareTo(o.DisplayName);
    }
}
