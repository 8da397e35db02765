/*
 * Pairs one condiment group with the view models of the condiments listed under it.
 */
package com.zalvador.pos.ui.transactions.condiments;

import com.zalvador.pos.localdata.models.CondimentGroup;

import java.util.List;

public class CondimentGroupViewModel {
    public CondimentGroup condimentGroup;
    public List<CondimentViewModel> condiments;
}
