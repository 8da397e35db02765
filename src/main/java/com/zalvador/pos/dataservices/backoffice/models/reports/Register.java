/*
 * Gson matches Name and Number by field name, since neither field has an annotation.
 */
package com.zalvador.pos.dataservices.backoffice.models.reports;

public class Register {
    public String
            Name;
    public
    int Number;
}
