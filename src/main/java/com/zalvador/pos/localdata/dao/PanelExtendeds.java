/*
 * Declares read access to PanelExtended rows, both as a one-shot list and as an observable
 * LiveData list.
 */
package com.zalvador.pos.localdata.dao;

import androidx.lifecycle.LiveData;

import com.zalvador.pos.localdata.models.PanelExtended;

import java.util.List;

public abstract class PanelExtendeds {

    public abstract List<PanelExtended> getAll();

    public abstract LiveData<List<PanelExtended>> getAllObserve();
}
