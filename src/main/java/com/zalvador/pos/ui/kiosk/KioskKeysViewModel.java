/*
 * Supplies the kiosk screen with master keys, the detail keys of the chosen master, and panel
 * lookups. Panels are read once in the constructor by blocking on the repository future, while
 * master keys are observed live from the repository. Detail keys come from a switchMap on
 * filterDetailKeys: each value pushed there by setCurrentMaster or refreshCurrentPage replaces the
 * query with the keys of that master's linked panel.
 */
package com.zalvador.pos.ui.kiosk;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.zalvador.pos.localdata.models.KeyExtended;
import com.zalvador.pos.localdata.models.Panel;
import com.zalvador.pos.repository.localdata.KeyRepository;
import com.zalvador.pos.repository.localdata.PanelRepository;

import java.util.List;
import java.util.concurrent.ExecutionException;

public class KioskKeysViewModel extends AndroidViewModel {
    protected final Application application;
    protected final PanelRepository panelRepository;
    protected final KeyRepository keyRepository;
    protected final List<Panel> panels;
    protected final LiveData<List<KeyExtended>> masterKeys;
    protected final LiveData<List<KeyExtended>> detailKeys;

    KeyExtended currentMaster;
    /**
     * The master key whose panel the detail list shows. Setting it, even to the same value, reruns
     * the query.
     */
    private final MutableLiveData<KeyExtended> filterDetailKeys = new MutableLiveData<>();
    /**
     * Cleared by the switchMap each time a new detail query starts.
     */
    public boolean UpdatingKeys=false;

    public KioskKeysViewModel(@NonNull Application application) {
        super(application);
        this.application = application;
        panelRepository =new PanelRepository(application);
        keyRepository = new KeyRepository(application);
        try {
            // Blocks the calling thread until the panels are loaded. A failure or interrupt is
            // rethrown unchecked, so construction fails.
            panels = panelRepository.readAll().get();
        } catch (ExecutionException | InterruptedException e) {
            throw new RuntimeException(e);
        }

        masterKeys = keyRepository.getAllForKioskObserve();

        detailKeys = Transformations.switchMap(filterDetailKeys, (KeyExtended key) ->{
            UpdatingKeys=false;
            // A master with a null linkPanelNumber is queried as panel -1.
            return keyRepository.getAllKeyExtendedByPanel(key.key.linkPanelNumber==null ? -1 : key.key.linkPanelNumber.intValue());
        });

        // Called with null, this only stores the field, so detailKeys emits nothing until a master
        // is set.
        setCurrentMaster(null);
    }

    public KeyExtended getCurrentMaster() {
        return currentMaster;
    }

    /**
     * A null master is stored but leaves filterDetailKeys unchanged, so the detail list keeps
     * showing the previous panel.
     */
    public void setCurrentMaster(KeyExtended currentMaster) {
        this.currentMaster = currentMaster;
        if (currentMaster == null)
            return;

        if (currentMaster == null) {
            if (this.filterDetailKeys.getValue() == null) {
                return;
            }

            // refresh current page
            filterDetailKeys.setValue(filterDetailKeys.getValue());
        } else {
            filterDetailKeys.setValue(currentMaster);
        }

    }

    public LiveData<List<KeyExtended>> getMasterKeys() {
        return masterKeys;
    }

    public LiveData<List<KeyExtended>> getDetailKeys() {
        return detailKeys;
    }

    /**
     * Pushes the current filter again so the switchMap reruns the panel query. It does nothing
     * before any master has been set.
     */
    public void refreshCurrentPage() {

        if (filterDetailKeys.getValue() == null) {
            return;
        }

        // refresh current page
        filterDetailKeys.setValue(filterDetailKeys.getValue());
    }

    /**
     * Linear search over the panels read at construction. Returns null when the list is null,
     * empty, or has no panel with that number, and panels changed later are not seen.
     */
    public Panel getPanel(int panelNumber) {
        if (panels == null || panels.size() == 0) {
            return null;
        }

        for (Panel panel : panels) {
            if (panel.number == panelNumber) {
                return panel;
            }
        }

        return null;
    }

}
