/*
 * Checks the Amount type's conversion between decimal major values and integer minor units, its
 * arithmetic, its display of a value beyond the int range, and its refusal of mixed currencies and
 * division by zero.
 */
package io.renbeza.client.domain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Locale;
import io.renbeza.client.FailureException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AmountTest {

    @Test
    public void majorValuesBecomeMinorUnitsAndBack() {
        // -1.05 becomes -105 minor units and a lowercase currency code is accepted. 12 with
        // RoundingMode.UNNECESSARY gives 1200, which needs no rounding.
        assertEquals(-105, DomainUtil.amountOf(new BigDecimal("-1.05"), "eur", RoundingMode.HALF_UP).getMinor());
        assertEquals(1200, DomainUtil.amountOf(new BigDecimal("12"), "EUR", RoundingMode.UNNECESSARY).getMinor());
        assertEquals(new BigDecimal("12.34"), new Amount(1234, "EUR").getMajor());
        // 1050 times 0.1 gives 105, and 1000 divided by 3 gives 333, so the fraction .33 is
        // dropped.
        assertEquals(new Amount(105, "EUR"), new Amount(1050, "EUR").times(0.1));
        assertEquals(new Amount(333, "EUR"), new Amount(1000, "EUR").div(3));
    }

    @Test
    public void amountsBeyondTheIntRangeAreDisplayedWhole() {
        // 3000000000 minor units exceeds Integer.MAX_VALUE (2147483647), yet the display must show
        // the whole 30,000,000.00.
        assertEquals("EUR 30,000,000.00", new Amount(3000000000L, "EUR").forDisplay(Locale.UK));
    }

    @Test
    public void mixedCurrenciesAndDivisionByZeroAreRefused() {
        Amount eur = new Amount(100, "EUR");
        assertThrows(FailureException.class, () -> eur.plus(new Amount(100, "DKK")));
        assertThrows(FailureException.class, () -> eur.compareTo(new Amount(100, "DKK")));
        assertThrows(FailureException.class, () -> eur.div(0));
        assertEquals(new Amount(150, "EUR"), eur.plus(new Amount(50, "EUR")));
    }
}
