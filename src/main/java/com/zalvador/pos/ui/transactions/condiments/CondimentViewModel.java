/*
 * Holds one condiment together with its selected flag and a quantity that starts at zero.
 */
package com.zalvador.pos.ui.transactions.condiments;

import com.zalvador.pos.localdata.models.CondimentExtended;

public class CondimentViewModel {
    public CondimentExtended condiment;
    public boolean selected;
    public int quantity = 0;
}
