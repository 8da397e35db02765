/*
 * Checks that StringUtils.wrap breaks a name at spaces to fit a column width, and that
 * StringUtils.isValidEmail tells addresses from other strings.
 */
package com.zalvador.pos.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The receipt's item-name column and the registration form's e-mail check. */
public class StringUtilsTest {

    @Test
    public void wrapBreaksNamesAtSpacesForTheReceiptColumn() {
        // The receipt prints the first line in the 12-character column and the rest below it.
        assertEquals("Chicken\nBurger\nDeluxe", StringUtils.wrap("Chicken Burger Deluxe", 12));
        // A name that fits is returned unchanged, with no newline added.
        assertEquals("Cola", StringUtils.wrap("Cola", 12));
        // A word longer than the column is not cut.
        assertEquals("Spaghettiwesterns\nXL", StringUtils.wrap("Spaghettiwesterns XL", 12));
    }

    @Test
    public void isValidEmailAcceptsOnlyAddresses() {
        assertTrue(StringUtils.isValidEmail("anna.berg@example.se"));
        // Without an @ the string is not an address.
        assertFalse(StringUtils.isValidEmail("anna.berg.example.se"));
        assertFalse(StringUtils.isValidEmail("anna@"));
        // Null is rejected rather than thrown on.
        assertFalse(StringUtils.isValidEmail(null));
    }
}
