/*
 * Two fixed answers for the back office. A tender counts as a system default only when its random
 * exactly equals an entry of the list, and null never does; the tax option is always offered.
 */
package com.zalvador.pos.utilities;

import java.util.Arrays;
import java.util.List;

/**
 * The records the system itself defines, which the back office screens keep from being deleted or
 * renamed.
 */
public class SystemDefaultHelper {

    /**
     * Random of the tender created with every branch (the cash tender), the tender counterpart of
     * the system clerk "1" that ClerkFormDialog protects.
     */
    private static final List<String> SYSTEM_DEFAULT_TENDERS = Arrays.asList("1");

    public static boolean isSystemDefaultTender(String random) {
        return random != null && SYSTEM_DEFAULT_TENDERS.contains(random);
    }

    /**
     * Whether the forms offer to create a new tax. Taxes are kept in the back office like the
     * other lists and no setting of this version limits them, so they are always shown.
     */
    public static boolean shouldShowTaxes() {
        return true;
    }
}
